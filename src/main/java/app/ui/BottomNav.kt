/*
 * Renders a Material 3 navigation bar of tabs and routes tab taps through the Hotwire navigator.
 * BottomNav builds two lambdas and hands them to NavBar: one tests whether a tab is selected by
 * comparing its path with the current path, and one handles clicks. NavBar emits one
 * TabNavigationItem per tab, in list order. A click passes the tab's path to the delegate's
 * current navigator, or only logs a warning when there is none.
 */
package app.ui

import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.prilarex.android.http.models.NavigationTabData
import dev.hotwire.navigation.activities.HotwireActivityDelegate
import logcat.LogPriority
import logcat.logcat
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

@Composable
fun BottomNav(
    modifier: Modifier = Modifier,
    currentPath: String,
    hotwireActivityDelegate: HotwireActivityDelegate,
    tabs: List<NavigationTabData>,
) {
    // A tab is selected when its parsed path equals the parsed current path; an unparsable tab path never matches.
    val isTabSelected = { tabItem: NavigationTabData ->
        tabItem.path.toHttpUrlOrNull()?.equals(currentPath.toHttpUrlOrNull()) ?: false
    }
    val onTabClick = { tabItem: NavigationTabData -> tabItem.route(hotwireActivityDelegate) }

    NavBar(
        modifier,
        tabs,
        isTabSelected,
        onTabClick,
    )
}

private fun NavigationTabData.route(hotwireActivityDelegate: HotwireActivityDelegate) {
    logcat("BottomNav", LogPriority.DEBUG) { "Tab Data: $this" }
    // A tap with no current navigator is dropped, so nothing navigates and only the warning below
    // records it.
    if (hotwireActivityDelegate.currentNavigator != null) {
        hotwireActivityDelegate.currentNavigator?.route(path)
    } else {
        logcat("BottomNav", LogPriority.WARN) { "Cannot route. The currentNavigator is null" }
    }
}

@Composable
fun NavBar(
    modifier: Modifier,
    tabs: List<NavigationTabData>,
    isTabSelected: (NavigationTabData) -> Boolean,
    onTabClick: (NavigationTabData) -> Unit,
) {
    NavigationBar(
        modifier = modifier.testTag("NavigationBar"),
    ) {
        // Selection is evaluated separately for each tab, so two tabs with equal paths would both
        // show as selected.
        tabs.forEach { tabItem ->
            val isSelected = isTabSelected(tabItem)
            TabNavigationItem(
                selected = isSelected,
                item = tabItem,
                onTabClick = { onTabClick(tabItem) },
            )
        }
    }
}
