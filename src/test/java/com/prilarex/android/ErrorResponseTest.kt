/*
 * Checks how ErrorResponse formats its error and each field's messages, and what a blank error
 * gives with the built-in fallback text and with a given one.
 */
package com.prilarex.android

import com.prilarex.android.http.models.ErrorResponse
import org.junit.Assert.assertEquals
import org.junit.Test

class ErrorResponseTest {
    @Test
    fun formattedErrorsListsTheErrorThenEachFieldMessage() {
        assertEquals(
            "Invalid\n- name: blank\n- name: too short\n- email: taken",
            ErrorResponse("Invalid", mapOf("name" to listOf("blank", "too short"), "email" to listOf("taken"))).formattedErrors(),
        )
        assertEquals("Invalid", ErrorResponse("Invalid").formattedErrors())
        assertEquals("No error(s) found", ErrorResponse("").formattedErrors())
        // Whitespace-only counts as blank, so the given fallback text is returned.
        assertEquals("none", ErrorResponse("  ").formattedErrors("none"))
    }
}
