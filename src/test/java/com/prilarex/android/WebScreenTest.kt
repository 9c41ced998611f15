/*
 * Robolectric tests of the app's web screens: the plain, home, modal and bottom-sheet web
 * fragments, the compose error screen, and the web view's chrome client. Each test runs against
 * the `web` server rule. A test gives a path a canned response through `web.responses` before it
 * navigates, then opens a location and reads the resulting view tree. The bridge's JavaScript
 * interface is reached through the WebView shadow and called by reflection. The interface posts
 * its work to the main looper, so every visible effect is awaited with `waitFor` rather than
 * asserted at once. The error-screen tests render `WebErrorScreen` alone in a bare
 * `FragmentActivity`, away from any navigation.
 */
package com.prilarex.android

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import androidx.activity.compose.setContent
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import app.web.WebErrorScreen
import com.prilarex.android.features.web.WebBottomSheetFragment
import com.prilarex.android.features.web.WebFragment
import com.prilarex.android.features.web.WebHomeFragment
import com.prilarex.android.features.web.WebModalFragment
import dev.hotwire.core.bridge.BridgeDelegate
import okhttp3.mockwebserver.MockResponse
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class WebScreenTest {
    /**
     * JUnit reads rules from a public member, so the annotation must target the Kotlin property's
     * getter. Tests add to `web.responses` before the first navigation to that path.
     */
    @get:Rule
    val web = WebServer()

    /** An address where no server answers. */
    private fun unreachable(path: String) = okhttp3.mockwebserver.MockWebServer().run { start(); shutdown(); url(path).toString() }

    /**
     * Collects the texts of every ComposeView under the view. The error screen is compose, so an
     * empty list here means it has not rendered yet.
     */
    private fun View.errorTexts() = find(ComposeView::class.java).flatMap { it.texts() }
    /**
     * The fragment views in these tests hold one toolbar, so the first match is the screen's own.
     */
    private fun View.toolbar() = find(Toolbar::class.java).first()
    /**
     * The bridge installs an anonymous interface object, so it can only be fetched back from the
     * shadow under the same interface name it was added with.
     */
    private fun bridge(view: View) = view.webView().let { shadowOf(it).getJavascriptInterface(BridgeDelegate.INTERFACE_NAME) }
    /**
     * Reflection is needed because the anonymous object's type cannot be named. This finds a
     * public method with a single String parameter and runs it on the test thread, as the page's
     * JavaScript would.
     */
    private fun Any.call(method: String, argument: String) = javaClass.getMethod(method, String::class.java).invoke(this, argument)

    @Test
    fun webFragmentShowsThePageWithTheMenuAndTheSubmitItemOnlyDuringSubmission() {
        val activity = launchSignedIn(web)
        val fragment = activity.open(web.url("/posts")) as WebFragment
        val view = fragment.requireView()
        // The fetched page is handed to the WebView as HTML data, so the shadow's last loaded data
        // shows it. The server's default page for /posts is expected to carry the title "Page
        // /posts".
        assertTrue(shadowOf(view.webView()).lastLoadDataWithBaseURL.data.contains("<title>Page /posts</title>"))
        // The toolbar title is taken from the page's <title>, not from the location.
        assertEquals("Page /posts", view.toolbar().title)
        val submit = view.toolbar().menu.findItem(R.id.submit)
        assertFalse(submit.isVisible)

        // Starting a submission must make the submit item visible. It appears only after the
        // posted callback runs, so the check waits for it.
        bridge(view).call("formSubmissionStarted", web.url("/posts"))
        waitFor { submit.isVisible }
        bridge(view).call("formSubmissionFinished", web.url("/posts"))
        waitFor { !submit.isVisible }
    }

    @Test
    fun signedOutStartAndUnauthorizedVisitsGoHomeWithReplace() {
        // Launched without signing in.
        val activity = launchMain().get()
        activity.delegate.currentNavigator!!.route(web.url("/posts"))
        waitFor { activity.currentFragment() is WebHomeFragment && activity.currentFragment().view != null }
        val controller = activity.delegate.currentNavigator!!.host.navController
        // No back stack entry has the requested location as its argument, so the signed-out route
        // left no /posts screen to return to.
        assertTrue(controller.currentBackStack.value.none { it.arguments?.getString("location") == web.url("/posts") })

        // A 401 maps to the unauthorized visit error, which must also land on home even when
        // signed in.
        web.responses["/private"] = MockResponse().setResponseCode(401)
        launchSignedIn(web).let { signedIn ->
            signedIn.delegate.currentNavigator!!.route(web.url("/private"))
            waitFor { signedIn.currentFragment() is WebHomeFragment && signedIn.currentFragment().view != null }
        }
    }

    @Test
    fun otherHttpErrorsShowTheErrorScreenWithTheCode() {
        web.responses["/missing"] = MockResponse().setResponseCode(404)
        val view = launchSignedIn(web).open(web.url("/missing")).requireView()
        waitFor { view.errorTexts().isNotEmpty() }
        // Other HTTP errors put the status code in parentheses in the title, and the message
        // depends on the code.
        assertEquals(listOf("Something went wrong (404)", "This page could not be found."), view.errorTexts())
        // Showing the error view hides the WebView rather than removing it.
        assertEquals(View.GONE, view.webView().visibility)
    }

    @Test
    fun homeFragmentInflatesWebHomeAndKeepsItsTitle() {
        val activity = launchSignedIn(web)
        // Waits until the home screen's web view has received page data, that is, until its visit
        // has finished.
        waitFor { activity.currentFragment().view?.let { shadowOf(it.webView()).lastLoadDataWithBaseURL } != null }
        val home = activity.currentFragment() as WebHomeFragment
        // Even after the page has loaded, the home toolbar keeps the app name instead of the page
        // title.
        assertEquals(activity.getString(R.string.app_name), home.requireView().toolbar().title)
        assertEquals(R.id.toolbar, home.toolbarForNavigation()!!.id)
    }

    @Test
    fun modalFragmentHasAClosingToolbarAndTheCompactErrorScreen() {
        val activity = launchSignedIn(web)
        val modal = activity.open(web.url("/posts/new")) as WebModalFragment
        val toolbar = modal.requireView().toolbar()
        // The modal's navigation icon is labelled with the platform cancel string.
        assertEquals(activity.getString(android.R.string.cancel), toolbar.navigationContentDescription)
        // The navigation button is found by that content description and clicked, which must
        // return to the home fragment.
        toolbar.find(View::class.java) { it.contentDescription == toolbar.navigationContentDescription }.first().performClick()
        waitFor { activity.currentFragment() is WebHomeFragment }

        // No server answers here, so the visit fails with a load error and no status code. The
        // title then has no number in parentheses.
        val view = activity.open(unreachable("/broken/edit")).requireView()
        waitFor { view.errorTexts().isNotEmpty() }
        assertEquals(listOf("Something went wrong", "This page could not be loaded."), view.errorTexts())
    }

    @Test
    fun bottomSheetShowsThePagePadsForBarsAndKeyboardAndShowsErrors() {
        val activity = launchSignedIn(web)
        val sheet = activity.open(web.url("/share/sheet")) as WebBottomSheetFragment
        // The bottom sheet is a dialog fragment, so its dialog must be showing.
        assertTrue(sheet.dialog!!.isShowing)
        val view = sheet.requireView()
        val submit = sheet.toolbarForNavigation()!!.menu.findItem(R.id.submit)
        // The sheet's own location, read from its arguments, is what the page would pass.
        bridge(view).call("formSubmissionStarted", sheet.location)
        waitFor { submit.isVisible }
        bridge(view).call("formSubmissionFinished", sheet.location)
        waitFor { !submit.isVisible }

        val root = sheet.dialog!!.window!!.decorView.rootView
        // Each side of the root's padding is expected to be the largest inset on that side across
        // the three types. Left is max(0, 80) = 80 from the cutout, top is 24 from the bars, right
        // is 0, and bottom is max(48, 300) = 300 from the keyboard.
        ViewCompat.dispatchApplyWindowInsets(root, WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48))
            .setInsets(WindowInsetsCompat.Type.displayCutout(), Insets.of(80, 0, 0, 0))
            .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 300)).build())
        assertEquals(listOf(80, 24, 0, 300), listOf(root.paddingLeft, root.paddingTop, root.paddingRight, root.paddingBottom))

        // Opening an unreachable sheet location must show the load-error message as its last text.
        val failed = activity.open(unreachable("/down/sheet")).requireView()
        waitFor { failed.errorTexts().isNotEmpty() }
        assertEquals("This page could not be loaded.", failed.errorTexts().last())
    }

    /**
     * Renders the error screen alone for a code and returns its texts: the title first, then the
     * message. `generic` defaults to true.
     */
    private fun errorScreen(code: Int, generic: Boolean = true): List<String> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Prilarex)
        activity.setContent { WebErrorScreen(code, true, generic) }
        val view = activity.window.decorView.find(ComposeView::class.java).single()
        // Composition runs after setContent returns, so the texts are awaited.
        waitFor { view.texts().isNotEmpty() }
        return view.texts()
    }

    @Test
    fun errorScreenChoosesTheMessageByCode() {
        // Index 1 is the message. 418 is a 4xx with no message of its own and falls to the general
        // client text. 503 takes the server text, and 302 is outside both ranges, so it gets the
        // unexpected-error text.
        val messages = mapOf(
            401 to "Please sign in to continue.", 403 to "You don't have access to this page.",
            404 to "This page could not be found.", 426 to "This version of the app is no longer supported. Please update to continue.",
            418 to "The request could not be completed.", 503 to "The server ran into a problem. Please try again later.",
            302 to "An unexpected error occurred. Please try again.",
        )
        messages.forEach { (code, message) -> assertEquals(message, errorScreen(code)[1]) }
        // Code 0 with generic off gives the load-failure wording, with no code in the title.
        assertEquals(listOf("Something went wrong", "This page could not be loaded."), errorScreen(0, generic = false))
        assertEquals("Something went wrong (503)", errorScreen(503)[0])
        // A negative code also leaves the title without a code.
        assertEquals("Something went wrong", errorScreen(-1)[0])
    }

    @Test
    fun upgradeButtonOpensTheStoreListingOrTheWebListing() {
        // Renders the 426 screen, whose button reads "Update", and clicks the first clickable
        // semantics node. It returns the intent the app tried to start.
        fun clickUpgrade(): Intent {
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            activity.setTheme(R.style.Theme_Prilarex)
            activity.setContent { WebErrorScreen(426) }
            val view = activity.window.decorView.find(ComposeView::class.java).single()
            waitFor { view.texts().contains("Update") }
            val root = (view.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
            // Walks the unmerged tree depth-first, parent before children, so `first` below picks
            // the outermost clickable node.
            fun all(node: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> = listOf(node) + node.children.flatMap(::all)
            all(root).first { it.config.contains(SemanticsActions.OnClick) }.config[SemanticsActions.OnClick].action!!.invoke()
            return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        }
        // By default Robolectric starts any intent whether or not something resolves it, so the
        // store-scheme intent is the one recorded.
        assertEquals("market", clickUpgrade().data!!.scheme)

        // From here an intent that no activity resolves makes starting it throw. Only the https
        // listing resolves, to the fake browser added next, so the screen must fall back to it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")), browser)
        assertEquals("https", clickUpgrade().data!!.scheme)
    }

    @Test
    fun chromeClientSettlesAlertAndConfirmAndLogsConsoleMessages() {
        val activity = launchSignedIn(web)
        val fragment = activity.open(web.url("/posts"))
        val webView = fragment.requireView().webView()
        val chrome = shadowOf(webView).webChromeClient
        val results = mutableListOf<String>()
        // The receiver records the name with the final boolean each time a result completes.
        fun result(name: String) = JsResult { results += "$name:${it.result}" }

        // Returning true means the client handles the alert itself by showing a dialog.
        assertTrue(chrome.onJsAlert(webView, web.url("/posts"), "Saved", result("alert")))
        fun press(button: Int) {
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            waitFor { true }
        }
        press(AlertDialog.BUTTON_POSITIVE)
        assertTrue(chrome.onJsConfirm(webView, web.url("/posts"), "Delete?", result("ok")))
        press(AlertDialog.BUTTON_POSITIVE)
        val cancelled = result("cancel")
        assertTrue(chrome.onJsConfirm(webView, web.url("/posts"), "Delete?", cancelled))
        press(AlertDialog.BUTTON_NEGATIVE)
        // The cancelled confirm never reaches the receiver. Only the two positive presses are
        // recorded, and the cancel is checked through the shadow instead.
        assertEquals(listOf("alert:true", "ok:true"), results)
        assertTrue(shadowOf(cancelled).wasCancelled())

        chrome.onConsoleMessage(ConsoleMessage("hello from the page", "app.js", 3, ConsoleMessage.MessageLevel.LOG))
        // Console messages are logged as the page location, a colon, then the message.
        assertTrue(ShadowLog.getLogs().any { it.msg == "${web.url("/posts")}: hello from the page" })
    }
}
