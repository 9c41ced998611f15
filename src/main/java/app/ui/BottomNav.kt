package app.ui

import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.prilarex.android.http.models.NavigationTabData
import dev.hotwire.navigation.activities.HotwireActivityDelegate
import s4.c_2
import s4.e_2
import t4.v_2

@Composable
fun BottomNav(
    modifier: Modifier = Modifier,
    currentPath: String,
    hotwireActivityDelegate: HotwireActivityDelegate,
    tabs: List<NavigationTabData>,
) {
    // A tab is selected when its parsed path equals the parsed current path; an unparsable tab path never matches.
    val isTabSelected = { tabItem: NavigationTabData ->
        v_2.f(tabItem.path)?.equals(v_2.f(currentPath)) ?: false
    }
    val onTabClick = { tabItem: NavigationTabData -> tabItem.route(hotwireActivityDelegate) }

    NavBar(
        modifier,
        tabs,
        isTabSelected,
        onTabClick,
    )
}

/**
 * Routes to this tab's path through whichever navigator is current at click time. If there is
 * none, the click only logs a warning and navigation does not happen.
 */
private fun NavigationTabData.route(hotwireActivityDelegate: HotwireActivityDelegate) {
    val debugLogger = e_2.a()
    if (debugLogger.b(c_2.DEBUG)) {
        debugLogger.a(c_2.DEBUG, "BottomNav", "Tab Data: $this")
    }
    if (hotwireActivityDelegate.currentNavigator != null) {
        hotwireActivityDelegate.currentNavigator?.route(path)
    } else {
        val warnLogger = e_2.a()
        if (warnLogger.b(c_2.WARN)) {
            warnLogger.a(c_2.WARN, "BottomNav", "Cannot route. The currentNavigator is null")
        }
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
        // Items appear in list order, one per tab. An empty list renders a bar with no items.
        tabs.forEach { tabItem ->
            val isSelected = isTabSelected(tabItem)
            TabNavigationItem(
                isSelected = isSelected,
                tabItem = tabItem,
                onClick = { onTabClick(tabItem) },
            )
        }
    }
}
