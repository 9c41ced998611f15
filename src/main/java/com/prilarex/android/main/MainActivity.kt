/*
 * Hosts the app's Hotwire navigator in one activity, with a Compose header and a bottom tab bar
 * driven by MainViewModel. onCreate keeps the splash screen up until the injected initializer
 * returns, then inflates the layout and observes the view model. The navigation state shows or
 * hides the tab bar, and each new notification URL is routed through the delegate's current
 * navigator. Notification intents from onStart and onNewIntent go to the view model, which drops
 * repeated message ids. On Android 13 and later it also asks for the notification permission,
 * falling back to a snackbar that opens app settings.
 */
package com.prilarex.android.main

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.lifecycle.LiveData
import androidx.navigation.findNavController
import com.google.android.material.snackbar.Snackbar
import com.prilarex.android.R
import app.ui.BottomNav
import app.theme.AppSurface
import header.Composables
import util.isNotificationPermissionGranted
import logcat.LogPriority
import logcat.logcat
import setup.HotwireInitializer
import urls.AppUrls
import dagger.hilt.android.AndroidEntryPoint
import dev.hotwire.navigation.navigator.NavigatorConfiguration
import dev.hotwire.navigation.util.applyDefaultImeWindowInsets
import com.prilarex.android.http.models.NavigationTabData
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : HiltMainActivity() {

    @Inject
    lateinit var appUrls: AppUrls

    @Inject
    lateinit var hotwireInitializer: HotwireInitializer

    private val viewModel: MainViewModel by viewModels()
    /**
     * Read by the splash screen's keep condition: while false the splash stays, and onCreate sets
     * it once initialization has returned.
     */
    private var setupComplete = false

    private fun setUpHeader() {
        findViewById<ComposeView>(com.prilarex.android.R.id.jumpstart_header)
            .setContent(Composables.Header.content)
    }

    private fun hideBanner() {
        (findViewById<ComposeView>(com.prilarex.android.R.id.nav_host_bottom))
            .visibility = View.GONE
    }

    private fun shouldKeepSplashScreen(): Boolean = !setupComplete

    /**
     * Hide only sets the bottom ComposeView to GONE, so any content composed into it earlier is
     * left in place.
     */
    private fun handleUiState(uiState: MainUiState) {
        when (uiState) {
            is MainUiState.Navigate -> showTabs(uiState.tabs)
            is MainUiState.Hide -> hideBanner()
        }
    }

    /**
     * If the delegate has no navigator yet, the URL is logged and dropped rather than queued.
     */
    private fun navigateTo(url: String) {
        if (delegate.currentNavigator != null) {
            delegate.currentNavigator?.route(url)
        } else {
            logcat(LogPriority.WARN) { "Current navigator is null, cannot navigate. " }
        }
    }

    /**
     * Kept as a property initializer so the launcher is registered before the activity starts,
     * which the activity result API requires.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(RequestPermission()) { isGranted: Boolean ->
            onNotificationPermissionResult(isGranted)
        }

    private fun handleNotificationIntent(intent: Intent?) {
        // A missing intent or extra becomes an empty string. Both the URL and the message id must
        // be non-empty before anything reaches the view model.
        val url = intent?.getStringExtra("url") ?: ""
        val messageId = intent?.getStringExtra("google.message_id") ?: ""

        logcat { "URL from Notification: $url ($messageId)" }

        if (url.isNotEmpty() && messageId.isNotEmpty()) {
            viewModel.handleNotification(messageId, url)
        } else {
            logcat { "Url or messageId is empty. Not setting latest notification data. Url: $url, messageId: $messageId" }
        }
    }

    private fun onNotificationPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            logcat { "Permission has been granted." }
        } else {
            logcat { "Permission has been denied." }
            showNotificationRationale()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The condition is checked before each frame, so the splash stays until setupComplete is
        // set below.
        installSplashScreen().setKeepOnScreenCondition { shouldKeepSplashScreen() }

        hotwireInitializer.initialize()

        setupComplete = true

        setContentView(R.layout.layout_main)
        findViewById<View>(com.prilarex.android.R.id.nav_host).applyDefaultImeWindowInsets()
        setUpHeader()
        viewModel.navigationStateLiveData.observe(this, ::handleUiState)
        // Routes only when the view model reports the URL as not yet taken, so a value replayed to
        // a recreated activity is ignored.
        viewModel.latestNotification.observe(this) { url -> if (viewModel.takePendingNotification()) navigateTo(url) }
        checkNotificationPermission()
    }

    override fun navigatorConfigurations() = listOf(
        NavigatorConfiguration(
            "main",
            appUrls.mainUrl(),
            com.prilarex.android.R.id.nav_host
        )
    )

    /**
     * setIntent makes the following onStart see this intent, so both calls handle it; the view
     * model's message id check stops the second one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleNotificationIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        handleNotificationIntent(intent)
    }

    /**
     * Each call adds another destination listener and a new location flow. The listener copies the
     * destination's location argument, or an empty string, into the flow that BottomNav reads as
     * currentPath.
     */
    private fun showTabs(tabs: LiveData<List<NavigationTabData>>) {
        val composeView: ComposeView = findViewById(com.prilarex.android.R.id.nav_host_bottom)
        val currentLocation = MutableStateFlow("")
        composeView.visibility = View.VISIBLE

        logcat { "Adding destination changed listener" }
        delegate.activity.findNavController(
            com.prilarex.android.R.id.nav_host
        ).addOnDestinationChangedListener { _, _, arguments ->
            val location = arguments?.getString("location", "") ?: ""
            logcat { "Navigating to new location: $location" }
            currentLocation.value = location
        }

        composeView.setContent {
            val tabsState = tabs.observeAsState()
            val location = currentLocation.collectAsState()

            // Nothing is drawn for zero or one tab, or before the LiveData has a value. With two
            // tabs the bar renders; with one, the view is visible but empty.
            tabsState.value?.takeIf { it.size > 1 }?.let {
                AppSurface {
                    it.logcat { "BottomNav: Rendering" }
                    BottomNav(
                        currentPath = location.value,
                        hotwireActivityDelegate = delegate,
                        tabs = it
                    )
                }
            }
        }
    }

    private fun checkNotificationPermission() {
        requestPostNotificationsPermission()
    }

    private fun requestPostNotificationsPermission() {
        // POST_NOTIFICATIONS exists only from API 33, so on older versions nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when {
                isNotificationPermissionGranted() -> {
                    logcat { "App has POST_NOTIFICATIONS enabled!" }
                }
                // After an earlier denial that can still be reversed, the snackbar is shown
                // instead of the system dialog.
                shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) -> {
                    showNotificationRationale()
                }
                else -> {
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    private fun showNotificationRationale() {
        Snackbar.make(
            findViewById<View>(com.prilarex.android.R.id.container),
            R.string.notification_permission_rationale,
            Snackbar.LENGTH_LONG
        ).setAction(R.string.open_settings) { view ->
            openAppNotificationSettings(view)
        }.show()
    }

    /**
     * The package URI selects this app's own page in system settings.
     */
    private fun openAppNotificationSettings(view: View) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val uri = Uri.fromParts("package", packageName, null)
            data = uri
        }
        startActivity(intent)
    }
}
