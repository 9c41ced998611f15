/*
 * Starts the app under Robolectric against the local WebServer and checks what startup leaves
 * behind. It checks the application class, the installed logger, the stopped app-start span and
 * the injected main URL. It then checks that the main screen requests the root page, loads it into
 * a WebView and shows the app name in the Compose header.
 */
package com.prilarex.android

import android.webkit.WebView
import androidx.compose.ui.platform.ComposeView
import org.robolectric.RuntimeEnvironment
import io.sentry.android.core.performance.AppStartMetrics
import logcat.LogcatLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val web = WebServer()

    @Test
    fun startBuildsTheGraphAndInjectsMainActivity() {
        assertTrue(RuntimeEnvironment.getApplication() is JumpstartApplication)
        assertTrue(LogcatLogger.isInstalled)
        // The application onCreate span must already be stopped once the application exists,
        // before any activity is launched.
        assertTrue(AppStartMetrics.getInstance().applicationOnCreateTimeSpan.hasStopped())
        val activity = launchMain().get()
        // WebServer puts its own URL into the base URL system property before the test, so an
        // equal main URL shows that the property reached the object injected into MainActivity.
        assertEquals(web.url(), activity.appUrls.mainUrl())
    }

    @Test
    fun mainScreenShowsTheHeaderAndVisitsTheStartPage() {
        val activity = launchMain().get()
        val header = activity.findViewById<ComposeView>(R.id.jumpstart_header)!!
        // The start page request reaches the server off the main thread, so the test polls until
        // one is recorded and then checks that its path is the root.
        waitFor { web.server.requestCount > 0 }
        assertEquals("/", web.server.takeRequest().path)
        // Robolectric records the last loadDataWithBaseURL call on each WebView, so a non-null
        // value on any WebView shows that the page was handed to it.
        waitFor { activity.window.decorView.find(WebView::class.java).any { shadowOf(it).lastLoadDataWithBaseURL != null } }
        assertTrue(header.texts().contains(activity.getString(R.string.app_name)))
    }
}
