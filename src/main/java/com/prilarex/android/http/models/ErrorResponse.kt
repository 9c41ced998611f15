/*
 * Serializable error body whose formattedErrors flattens the message and per-field messages into
 * text.
 */
package com.prilarex.android.http.models

import kotlinx.serialization.Serializable

@Serializable
data class ErrorResponse(
    val error: String,
    val errors: Map<String, List<String>> = emptyMap()
) {
    /**
     * Example: error "Bad" with errors {name: ["short"]} gives "Bad\n- name: short"; blank results
     * become defaultMessage.
     */
    fun formattedErrors(defaultMessage: String = "No error(s) found"): String {
        return buildString {
            append(error + "\n")
            if (errors.isNotEmpty()) {
                errors.forEach { (key, value) ->
                    value.forEach { content ->
                        append("- $key: $content" + "\n")
                    }
                }
            }
        }.trim().ifEmpty { defaultMessage }
    }
}
