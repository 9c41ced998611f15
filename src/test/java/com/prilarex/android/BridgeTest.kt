/*
 * Drives the bridge components of a signed-in page by sending JSON messages through the WebView's
 * JavaScript interface, as the page would. It then reads the app's replies from the last evaluated
 * JavaScript. The tests cover the time zone component, the header button, sign out, the
 * notification badge, resetting the app, and which fragment type each app path opens. Every test
 * builds on WebServer, which serves a default page for each path unless the test places a response
 * in its map.
 */
package com.prilarex.android

import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.prilarex.android.features.web.WebBottomSheetFragment
import com.prilarex.android.features.web.WebFragment
import com.prilarex.android.features.web.WebHomeFragment
import com.prilarex.android.features.web.WebModalFragment
import com.prilarex.android.http.models.ApiResult
import com.prilarex.android.main.MainActivity
import com.prilarex.android.routing.ResetAppFragment
import core.UserState
import dev.hotwire.core.bridge.BridgeDelegate
import dev.hotwire.navigation.destinations.HotwireDestination
import java.io.IOException
import java.util.TimeZone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class BridgeTest {
    @get:Rule
    val web = WebServer()
    /**
     * Raised before each send, so every message gets a new id, and after a send it holds the id of
     * that message.
     */
    private var messageId = 0

    /** Sends a message the way the page does, through the bridge's JavaScript interface. */
    private fun WebView.send(component: String, event: String, data: String = "{}") {
        // Robolectric's shadow keeps the objects added with addJavascriptInterface, so the bridge
        // is looked up under its interface name.
        val bridge = shadowOf(this).getJavascriptInterface(BridgeDelegate.INTERFACE_NAME)
        // The method is found by reflection and called with a hand-built message. The data text is
        // inserted unquoted, so it must already be valid JSON.
        bridge.javaClass.getMethod("bridgeDidReceiveMessage", String::class.java)
            .invoke(bridge, """{"id":"${++messageId}","component":"$component","event":"$event","data":$data}""")
        // A condition that is already true makes waitFor idle the main looper once, so work the
        // message posted runs before the test checks.
        waitFor { true }
    }

    /** The last reply the app asked the page to take. */
    private fun WebView.reply() = shadowOf(this).lastEvaluatedJavascript
        ?.removePrefix("window.nativeBridge.replyWith(")?.removeSuffix(")")?.let { Json.parseToJsonElement(it).jsonObject }

    /**
     * Each call without an activity launches a fresh signed-in MainActivity, opens /posts and
     * returns that page's only WebView.
     */
    private fun page(activity: MainActivity = launchSignedIn(web)) = activity.open(web.url("/posts")).requireView().webView()

    @Test
    fun timezoneAnswersConnectWithTheDeviceTimeZone() {
        val zone = TimeZone.getTimeZone("Asia/Tokyo")
        // Set before the page opens, so the component reads this zone when it answers.
        TimeZone.setDefault(zone)
        val webView = page()
        webView.send("get-timezone", "connect")
        val reply = webView.reply()!!
        assertEquals("connect", reply["event"]!!.jsonPrimitive.content)
        val data = reply["data"]!!.jsonObject.mapValues { it.value.jsonPrimitive.content }
        // The abbreviation and long name are computed from the same zone with daylight saving off,
        // so the expected text follows the JVM's locale.
        assertEquals(mapOf("timeZone" to "Asia/Tokyo", "abbreviation" to zone.getDisplayName(false, TimeZone.SHORT), "longName" to zone.getDisplayName(false, TimeZone.LONG)), data)
    }

    @Test
    fun headerButtonAddsOneToolbarButtonThatRepliesAndToggles() {
        val fragment = launchSignedIn(web).open(web.url("/posts"))
        val webView = fragment.requireView().webView()
        val menu = fragment.requireView().findViewById<Toolbar>(R.id.toolbar)!!.menu
        webView.send("header-button", "connect", """{"title":"Save"}""")
        // A second connect replaces the first button rather than adding one, so a single button
        // with the later title is expected.
        webView.send("header-button", "connect", """{"title":"Publish"}""")
        // Taken right after the Publish connect, so this is the id the click reply must answer.
        val connectId = messageId.toString()
        // Only items whose action view is a Button count, so other toolbar menu items do not
        // affect the single() check.
        val items = (0 until menu.size()).map { menu.getItem(it) }.filter { it.actionView is Button }
        val button = items.single().actionView as Button
        assertEquals("Publish", button.text.toString())

        button.performClick()
        assertEquals(connectId, webView.reply()!!["id"]!!.jsonPrimitive.content)
        webView.send("header-button", "buttonDisabled")
        assertFalse(button.isEnabled)
        webView.send("header-button", "buttonEnabled")
        assertTrue(button.isEnabled)
        webView.send("header-button", "flash")
        // An unknown event is logged rather than thrown, and ShadowLog keeps the log lines for
        // this check.
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("Unknown event for message") })
    }

    @Test
    fun signOutRoutesHomeSignedOutOrShowsTheError() {
        val activity = launchSignedIn(web)
        // A 422 with a JSON error body must end in a dialog whose message is the error followed by
        // each field message as "- field: message".
        web.responses["/users/sign_out"] = MockResponse().setResponseCode(422).setBody("""{"error":"Could not sign out","errors":{"session":["expired"]}}""")
        page(activity).send("sign-out", "signOut")
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertTrue(message, message.contains("Could not sign out\n- session: expired"))
        ShadowDialog.getLatestDialog().dismiss()

        // An empty MockResponse is a 200, so the second sign out succeeds.
        web.responses["/users/sign_out"] = MockResponse()
        page(activity).send("sign-out", "signOut")
        waitFor { activity.currentFragment() is WebHomeFragment && activity.currentFragment().view != null }
        // A zero timeout makes takeRequest return null once the queue is empty, which ends the
        // sequence. The last sign-out request must be a DELETE.
        assertEquals("DELETE", generateSequence { web.server.takeRequest(0, java.util.concurrent.TimeUnit.SECONDS) }.last { it.path == "/users/sign_out" }.method)
        val userRepository = (activity.currentFragment() as WebFragment).userRepository
        assertEquals(UserState.LoggedOut, userRepository.state.value)
        assertFalse(userRepository.isSignedIn())
    }

    @Test
    fun signOutResultCoversSuccessErrorBodyHttpErrorAndFailure() {
        val userRepository = (launchSignedIn(web).open(web.url("/posts")) as WebFragment).userRepository
        fun result(response: MockResponse): ApiResult<*> {
            web.responses["/users/sign_out"] = response
            // The suspend call runs in runBlocking, and the main looper is then drained so that
            // state changes posted to it land before the assertions.
            return runBlocking { userRepository.fetchSignOutResult() }.also { waitFor { true } }
        }
        // The unknown key in the body does not stop the error text from becoming the throwable's
        // message, and the user stays signed in.
        val error = result(MockResponse().setResponseCode(422).setBody("""{"error":"Nope","unknown":1}""")) as ApiResult.Error
        assertEquals("Nope", error.throwable!!.message)
        assertTrue(userRepository.isSignedIn())
        // A 500 with a non-JSON body comes back as Retrofit's HttpException carrying the status
        // code.
        val httpError = result(MockResponse().setResponseCode(500).setBody("<html>boom</html>")) as ApiResult.Error
        assertEquals(500, (httpError.throwable as HttpException).code())
        // Dropping the connection after the request surfaces as an IOException. After all three
        // failures the state is still LoggedIn.
        val failure = result(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)) as ApiResult.Error
        assertTrue(failure.throwable is IOException)
        assertEquals(UserState.LoggedIn, userRepository.state.value)

        // Only the successful response yields Success(Unit), and only it moves the state to
        // LoggedOut.
        assertEquals(ApiResult.Success(Unit), result(MockResponse()))
        assertEquals(UserState.LoggedOut, userRepository.state.value)
        assertFalse(userRepository.isSignedIn())
    }

    @Test
    fun notificationBadgeComponentHandsTheCountsToTheStore() {
        val activity = launchSignedIn(web)
        page(activity).send("notification-badge", "connect", """{"app":2,"tab":5}""")
        // ViewModelProvider on the same activity returns the MainViewModel the activity already
        // holds, so this is the store the bridge updated.
        val store = androidx.lifecycle.ViewModelProvider(activity)[com.prilarex.android.main.MainViewModel::class.java].jumpstartNotificationManager
        // The repository's first value is the tab count of 5, not the app count of 2.
        assertEquals(5, runBlocking { store.repository.first() })
    }

    @Test
    fun resetAppClearsTheSessionAndShowsTheMainUrl() {
        val activity = launchSignedIn(web)
        val userRepository = (activity.open(web.url("/posts")) as WebFragment).userRepository
        // Routing /reset_app must end on the home fragment at the main URL, signed out, with no
        // /reset_app fragment entry left in the back stack.
        activity.delegate.currentNavigator!!.route(web.url("/reset_app"))
        waitFor { activity.currentFragment() is WebHomeFragment && activity.currentFragment().view != null }
        assertEquals(web.url(), (activity.currentFragment() as HotwireDestination).location)
        assertEquals(UserState.LoggedOut, userRepository.state.value)
        assertFalse(userRepository.isSignedIn())
        val backStack = activity.delegate.currentNavigator!!.host.navController.currentBackStack.value
        assertTrue(backStack.none { it.destination.navigatorName == "fragment" && it.arguments?.getString("location") == web.url("/reset_app") })
    }

    @Test
    fun appPathRulesOpenTheirFragments() {
        val activity = launchSignedIn(web)
        val opened = mutableMapOf<String, Class<*>>()
        val navigator = activity.delegate.currentNavigator!!
        // Records the class shown for each location argument. A destination is read as a fragment
        // destination or else as a dialog destination, which covers the bottom sheet.
        navigator.host.navController.addOnDestinationChangedListener { _, destination, arguments ->
            opened[arguments?.getString("location").orEmpty()] = Class.forName((destination as? androidx.navigation.fragment.FragmentNavigator.Destination)?.className ?: (destination as androidx.navigation.fragment.DialogFragmentNavigator.Destination).className)
        }
        // Each route waits until its location has been recorded, so every destination is seen
        // before the next route is taken.
        listOf("/posts/new", "/posts/1/edit", "/share/sheet", "/", "/reset_app", "/posts").forEach {
            navigator.route(web.url(it))
            waitFor { opened.containsKey(web.url(it)) }
        }
        // The expected classes follow the route list in order: two modal paths, the sheet, home,
        // reset and a plain web page.
        assertEquals(
            listOf(WebModalFragment::class.java, WebModalFragment::class.java, WebBottomSheetFragment::class.java, WebHomeFragment::class.java, ResetAppFragment::class.java, WebFragment::class.java),
            listOf("/posts/new", "/posts/1/edit", "/share/sheet", "/", "/reset_app", "/posts").map { opened[web.url(it)] },
        )
    }
}
