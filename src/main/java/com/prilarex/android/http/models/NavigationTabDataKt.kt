@file:JvmName("NavigationTabDataKt")

package com.prilarex.android.http.models

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

// Unknown or missing icon names fall back to the home icon.
@Composable
fun NavigationTabData.vectorIcon(): ImageVector = when (icon) {
    "home" -> Icons.Default.Home
    "notifications" -> Icons.Default.Notifications
    "settings" -> Icons.Default.Settings
    "today" -> Icons.Default.CalendarMonth
    "explore" -> Icons.Default.Explore
    else -> Icons.Default.Home
}
