/*
 * Holds one navigation tab as decoded from serialized data, reading the badge flag from a
 * snake_case key.
 */
package com.prilarex.android.http.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing badge flag or count decodes to false or zero.
 */
@Serializable
data class NavigationTabData(
    val title: String,
    val path: String,
    val icon: String?,
    @SerialName("show_notification_badge") val showNotificationBadge: Boolean = false,
    val count: Int = 0
)
