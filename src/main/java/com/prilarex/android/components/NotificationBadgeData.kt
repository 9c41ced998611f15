/*
 * Serializable pair of optional badge counts, for the app and a tab.
 */
package com.prilarex.android.components

import kotlinx.serialization.Serializable

@Serializable
data class NotificationBadgeData(
    val app: Int?,
    val tab: Int?
)
