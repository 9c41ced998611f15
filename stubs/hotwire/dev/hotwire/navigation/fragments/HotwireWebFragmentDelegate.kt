// Stand-in for Hotwire Native's web fragment machinery (not served here): the web view, its
// visits, the bridge, the toolbar title and the error view, shared by the web fragments.
package dev.hotwire.navigation.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.MaterialToolbar
import dev.hotwire.core.bridge.BridgeDelegate
import dev.hotwire.core.config.Hotwire
import dev.hotwire.core.turbo.errors.VisitError
import dev.hotwire.core.turbo.webview.HotwireWebChromeClient
import dev.hotwire.navigation.destinations.HotwireDestination

/** What a web fragment offers to override, with the defaults; the delegate calls through it. */
interface HotwireWebFragmentCallbacks : HotwireDestination {
    val webDelegate: HotwireWebFragmentDelegate

    fun toolbarForNavigation(): Toolbar? = fragment.view?.findViewById(viewId(fragment.requireContext(), "toolbar"))
    fun refresh() = webDelegate.visit()
    fun shouldObserveTitleChanges() = true
    fun createWebChromeClient() = HotwireWebChromeClient(navigator.session)
    fun createErrorView(error: VisitError): View = TextView(fragment.requireContext()).apply { text = error.toString() }
    fun onVisitErrorReceived(location: String, error: VisitError) = webDelegate.showErrorView(error)
    fun onFormSubmissionStarted(location: String) {}
    fun onFormSubmissionFinished(location: String) {}
}

/** The id that the app's resources give [name] (its layouts hold the views this stand-in looks up). */
internal fun viewId(context: Context, name: String) = context.resources.getIdentifier(name, "id", context.packageName)

class HotwireWebFragmentDelegate(private val destination: HotwireWebFragmentCallbacks) {
    private val bridgeDelegate by lazy { BridgeDelegate(destination as HotwireDestination, Hotwire.bridgeComponentFactories) }
    private var webView: WebView? = null
    private var container: ViewGroup? = null
    private var errorView: View? = null

    fun createView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(MaterialToolbar(context).apply { id = viewId(context, "toolbar") }, MATCH_PARENT, WRAP_CONTENT)
        addView(FrameLayout(context).apply { id = viewId(context, "hotwire_view") }, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun onViewCreated(view: View) {
        val holder = view.findViewById<ViewGroup>(viewId(view.context, "hotwire_view")) ?: view as ViewGroup
        // Each fragment view gets its own new WebView here, whereas Hotwire Native keeps a
        // session's WebView and moves it between destinations.
        val web = WebView(view.context)
        web.settings.javaScriptEnabled = true
        web.webChromeClient = destination.createWebChromeClient()
        bridgeDelegate.attach(web, destination::onFormSubmissionStarted, destination::onFormSubmissionFinished)
        holder.addView(web, MATCH_PARENT, MATCH_PARENT)
        container = holder
        webView = web
        visit()
    }

    fun onDestroyView() {
        webView = null
        container = null
        errorView = null
    }

    fun visit() {
        val location = destination.location
        destination.navigator.session.visit(
            location,
            onPage = { html, finalLocation -> if (webView != null) showPage(html, finalLocation) },
            onError = { error -> if (webView != null) destination.onVisitErrorReceived(location, error) },
        )
    }

    private fun showPage(html: String, location: String) {
        errorView?.let { container?.removeView(it) }
        errorView = null
        webView?.visibility = View.VISIBLE
        // The page body is fetched over HTTP by the session and loaded as HTML data, with the
        // final location as base URL. In Hotwire Native, visits run through Turbo inside the
        // WebView itself.
        webView?.loadDataWithBaseURL(location, html, "text/html", "utf-8", location)
        if (destination.shouldObserveTitleChanges()) {
            destination.toolbarForNavigation()?.title = TITLE.find(html)?.groupValues?.get(1)?.trim()
        }
    }

    fun showErrorView(error: VisitError) {
        val holder = container ?: return
        errorView?.let(holder::removeView)
        errorView = destination.createErrorView(error).also { holder.addView(it, MATCH_PARENT, MATCH_PARENT) }
        webView?.visibility = View.GONE
    }

    private companion object {
        val TITLE = Regex("<title>(.*?)</title>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
    }
}
