/*
 * Request body for a notification token; the default platform is still serialized.
 */
package com.prilarex.android.http.models

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
data class AddNotificationTokenRequest(
    val token: String,
    @EncodeDefault
    val platform: String = "Android"
)
