/*
 * Draws one tab of a bottom navigation bar inside a Row, showing either a badged icon or a plain
 * icon, and passes clicks through a logging helper before the caller's handler runs.
 * TabNavigationItem picks the icon composable and sets fixed label and colour choices. BadgeIcon
 * and SimpleIcon both paint item.vectorIcon().
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import com.prilarex.android.http.models.NavigationTabData
import com.prilarex.android.http.models.vectorIcon
import logcat.LogPriority
import logcat.logcat

/**
 * The badge turns primary when the tab is selected and secondary otherwise, and shows the raw
 * item.count as text.
 */
@Composable
fun BadgeIcon(item: NavigationTabData, selected: Boolean){
    BadgedBox(
        badge = {
            Badge(
                containerColor = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.secondary,
                contentColor = MaterialTheme.colorScheme.onPrimary,
                content = { Text(text = item.count.toString()) }
            )
        }
    ) {
        Icon(
            painter = rememberVectorPainter(item.vectorIcon()),
            contentDescription = "description"
        )
    }
}

/**
 * Uses the tab title as the icon's content description.
 */
@Composable
fun SimpleIcon(item: NavigationTabData){
    Icon(
        painter = rememberVectorPainter(item.vectorIcon()),
        contentDescription = item.title
    )
}

@Composable
fun RowScope.TabNavigationItem(selected: Boolean, item: NavigationTabData, onTabClick: () -> Unit) {
    NavigationBarItem(
        selected = selected,
        onClick = { onTabClicked(this, onTabClick) },
        icon = {
            if (item.count > 0 && item.showNotificationBadge){
                BadgeIcon(item, selected)
            }else {
                SimpleIcon(item)
            }
        },
        label = { Text(text = item.title) },
        alwaysShowLabel = true,

        colors = NavigationBarItemDefaults.colors(
            selectedIconColor = MaterialTheme.colorScheme.primary,
            unselectedIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
            indicatorColor = MaterialTheme.colorScheme.surfaceVariant,
            selectedTextColor = MaterialTheme.colorScheme.primary,
            unselectedTextColor = MaterialTheme.colorScheme.onSurfaceVariant,
        )

    )
}

private fun onTabClicked(scope: RowScope, onTabClick: () -> Unit) {
    // log only when the debug level is enabled, tagged after the calling scope
    scope.logcat(LogPriority.DEBUG) { "tab clicked " }
    // The caller's handler runs after the log call whether or not debug logging is enabled.
    onTabClick()
}
