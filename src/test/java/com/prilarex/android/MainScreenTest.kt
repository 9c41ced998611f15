/*
 * Covers MainActivity's screen: the notification permission flow, the bottom tab bar and its badge
 * counts, and routing from notification intents. It also covers how MainViewModel picks Navigate
 * or Hide. Tabs are found by walking the bar's unmerged Compose semantics tree, so the clickable
 * tab and its title text stay separate nodes. Sign-in comes from setting a session cookie before
 * launch, and sign-out from clearing the user repository's session. Every test polls with waitFor,
 * because navigation and recomposition run on the main looper.
 */
package com.prilarex.android

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.webkit.CookieManager
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.prilarex.android.components.NotificationBadgeData
import com.prilarex.android.features.web.WebFragment
import com.prilarex.android.http.models.NavigationTabData
import com.prilarex.android.main.MainActivity
import com.prilarex.android.main.MainUiState
import com.prilarex.android.main.MainViewModel
import core.JumpstartConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @get:Rule
    val web = WebServer()

    private fun MainActivity.bottomBar() = findViewById<ComposeView>(R.id.nav_host_bottom)!!
    private fun MainActivity.viewModel() = ViewModelProvider(this)[MainViewModel::class.java]
    /**
     * The last child fragment of the nav host is the page the navigator shows now.
     */
    private fun MainActivity.webFragment() =
        supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.fragments.last() as WebFragment

    private fun ComposeView.nodes(): List<SemanticsNode> {
        // Flattens the tree depth first from the root owned by the view's first child. Unmerged
        // nodes keep each tab's Text node separate from its clickable parent.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return all((getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
    }

    /**
     * A tab is the first clickable node whose child or grandchild has exactly the title as text.
     */
    private fun ComposeView.tab(title: String) = nodes().first { node ->
        node.config.getOrNull(SemanticsActions.OnClick) != null &&
            node.children.flatMap { listOf(it) + it.children }.any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == title } == true }
    }

    private fun ComposeView.isSelected(title: String) = tab(title).config.getOrNull(SemanticsProperties.Selected) == true

    private fun signedInMain(): MainActivity {
        CookieManager.getInstance().setCookie(web.url(), "_session=signed-in")
        // The bar is visible and filled only after the signed-in state reaches it, so launch waits
        // for both.
        return launchMain().get().also { activity -> waitFor { activity.bottomBar().visibility == View.VISIBLE && activity.bottomBar().texts().isNotEmpty() } }
    }

    @Test
    fun deniedNotificationPermissionShowsTheSnackbarThatOpensSettings() {
        val activity = launchMain().get()
        // Launch asks for POST_NOTIFICATIONS and nothing else.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // Feeding a denial back must show the rationale snackbar. Its action opens the app details
        // settings for this package.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitFor { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
        assertEquals(activity.getString(R.string.notification_permission_rationale), activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString())

        activity.findViewById<View>(com.google.android.material.R.id.snackbar_action)!!.performClick()
        val settings = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.prilarex.android", settings.dataString)
    }

    @Test
    fun rationaleShowsTheSnackbarWithoutAsking() {
        // When a rationale should be shown, the snackbar appears and no permission request is
        // made.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        val activity = launchMain().get()
        waitFor { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
        assertEquals(null, shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun signedInTabsShowFollowTheDestinationRouteOnTapAndHideOnSignOut() {
        val activity = signedInMain()
        val bar = activity.bottomBar()
        assertTrue(bar.texts().containsAll(listOf("Home", "Notifications", "Account")))
        waitFor { bar.isSelected("Home") }
        assertFalse(bar.isSelected("Account"))

        // Invoking the OnClick semantics action stands in for a tap.
        bar.tab("Account").config[SemanticsActions.OnClick].action!!.invoke()
        // Two requests mean the start page and then /account.
        waitFor { bar.isSelected("Account") && web.server.requestCount >= 2 }
        assertFalse(bar.isSelected("Home"))
        assertEquals(web.url("/account"), activity.webFragment().location)

        activity.webFragment().userRepository.clearSession()
        waitFor { bar.visibility == View.GONE }
    }

    @Test
    fun badgeCountReachesTheFlaggedTabAndSignOutClearsIt() {
        val activity = signedInMain()
        // Only the Notifications tab takes the tab count of 4; the app count of 9 reaches no tab.
        activity.viewModel().jumpstartNotificationManager.updateBadge(NotificationBadgeData(app = 9, tab = 4))
        // The Navigate state is captured once, and its tabs LiveData is read again after sign-out
        // and must reset to zero.
        val navigate = activity.viewModel().navigationStateLiveData.value as MainUiState.Navigate
        waitFor { navigate.tabs.value!!.associate { it.title to it.count } == mapOf("Home" to 0, "Notifications" to 4, "Account" to 0) }

        activity.webFragment().userRepository.clearSession()
        waitFor { activity.bottomBar().visibility == View.GONE }
        assertTrue(navigate.tabs.value!!.all { it.count == 0 })
    }

    @Test
    fun notificationIntentRoutesOncePerMessageId() {
        // The launch intent carries the url and the message id m-1, so the activity opens
        // /notifications.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("url", web.url("/notifications")).putExtra("google.message_id", "m-1")
        CookieManager.getInstance().setCookie(web.url(), "_session=signed-in")
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val activity = controller.get()
        waitFor { activity.webFragment().location == web.url("/notifications") }

        activity.webFragment().navigator.route(web.url("/account"))
        waitFor { activity.webFragment().location == web.url("/account") }
        // Restarting and handing over the same m-1 intent, a url without an id, or an id without a
        // url must leave the page on /account.
        controller.pause().stop().restart().start().resume()
        controller.newIntent(intent)
        controller.newIntent(Intent().putExtra("url", web.url("/notifications")))
        controller.newIntent(Intent().putExtra("google.message_id", "m-2"))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(web.url("/account"), activity.webFragment().location)
        // Recreating the activity must not route the launch intent a second time either.
        controller.recreate()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(web.url("/account"), controller.get().webFragment().location)

        // Only a message id not seen before routes again.
        controller.newIntent(Intent(intent).putExtra("google.message_id", "m-3"))
        waitFor { controller.get().webFragment().location == web.url("/notifications") }
    }

    @Test
    fun viewModelNavigatesOrHidesByConfigurationTabsAndUserState() {
        val activity = signedInMain()
        val userRepository = activity.webFragment().userRepository
        val store = activity.viewModel().jumpstartNotificationManager
        val tab = NavigationTabData(title = "One", path = "/one", icon = null)
        // A fresh view model per configuration, observed forever with the looper idled, returns
        // the last state emitted.
        fun state(configuration: JumpstartConfiguration): MainUiState? {
            val viewModel = MainViewModel(userRepository, configuration, store)
            val states = mutableListOf<MainUiState>()
            viewModel.navigationStateLiveData.observeForever(Observer { states += it })
            shadowOf(android.os.Looper.getMainLooper()).idle()
            return states.lastOrNull()
        }
        // Signed in with the flag set, one tab hides the bar and two tabs navigate.
        assertTrue(state(JumpstartConfiguration(web.url(), true, listOf(tab))) is MainUiState.Hide)
        assertTrue(state(JumpstartConfiguration(web.url(), true, listOf(tab, tab))) is MainUiState.Navigate)
        // With the flag unset, one tab and even no tabs navigate.
        assertTrue(state(JumpstartConfiguration(web.url(), false, listOf(tab))) is MainUiState.Navigate)
        assertTrue(state(JumpstartConfiguration(web.url(), false, emptyList())) is MainUiState.Navigate)

        userRepository.clearSession()
        // Signed out, the bar hides even with two tabs.
        assertTrue(state(JumpstartConfiguration(web.url(), false, listOf(tab, tab))) is MainUiState.Hide)
    }
}
