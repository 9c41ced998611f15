package com.prilarex.android

import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.fragment.app.Fragment
import dev.hotwire.navigation.destinations.HotwireDestination
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.modules.BaseUrlFactory
import com.prilarex.android.main.MainActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * A web server for the app at its base URL: each path's page, or the response a test gives it.
 * After the test the main looper runs dry, so no work is left for the next test.
 */
class WebServer : ExternalResource() {
    val server = MockWebServer()
    val responses = mutableMapOf<String, MockResponse>()

    override fun before() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = respond(request)
        }
        System.setProperty(BaseUrlFactory.PROPERTY, url())
    }

    override fun after() {
        shadowOf(Looper.getMainLooper()).idle()
        server.shutdown()
    }

    private fun respond(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath
        return responses[path] ?: MockResponse().setBody("<html><head><title>Page $path</title></head><body></body></html>")
    }

    fun url(path: String = "/") = server.url(path).toString()
}

/** Runs the main looper until [condition] holds, for at most five seconds. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        Thread.sleep(10)
    }
}

fun launchMain(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

/** Starts MainActivity with the WebView holding a session for [web]. */
fun launchSignedIn(web: WebServer): MainActivity {
    CookieManager.getInstance().setCookie(web.url(), "_session=signed-in")
    return launchMain().get()
}

/** The fragment the main navigator shows last (a sheet's fragment included). */
fun MainActivity.currentFragment(): Fragment =
    supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.fragments.last()

/** Routes the main navigator to [location] and waits for its page or error to show. */
fun MainActivity.open(location: String): Fragment {
    delegate.currentNavigator!!.route(location)
    waitFor { (currentFragment() as? HotwireDestination)?.location == location && currentFragment().view?.let { it.webView().let { w -> w.visibility != View.VISIBLE || shadowOf(w).lastLoadDataWithBaseURL != null } } == true }
    return currentFragment()
}

fun View.webView(): WebView = find(WebView::class.java).single()

fun <T : View> View.find(type: Class<T>, where: (T) -> Boolean = { true }): List<T> {
    val own = if (type.isInstance(this) && where(type.cast(this)!!)) listOf(type.cast(this)!!) else emptyList()
    return own + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).find(type, where) } else emptyList()
}

/** The texts and content descriptions a ComposeView shows. */
fun ComposeView.texts(): List<String> {
    fun collect(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
            node.children.flatMap(::collect)
    return if (childCount == 0) emptyList() else collect((getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
}
