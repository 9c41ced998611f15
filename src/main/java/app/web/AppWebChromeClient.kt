/*
 * Routes WebView page events to native Android behaviour. Console output goes to logcat, prefixed
 * with the location of the current Turbo visit. JavaScript alert and confirm calls are shown as
 * Material dialogs. Each dialog button settles the JsResult, which the page's script waits on.
 * Returning true tells WebView the app has handled the event and its default handling should not
 * run.
 */
package app.web

import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dev.hotwire.core.turbo.session.Session
import dev.hotwire.core.turbo.webview.HotwireWebChromeClient
import logcat.logcat

class AppWebChromeClient(session: Session) : HotwireWebChromeClient(session) {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        logConsoleMessage(session.currentVisit?.location, consoleMessage)
        return true
    }

    override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        // With no view there is no context to build a dialog from, so returning false hands the
        // alert back to WebView's default handling.
        val activity = view?.context ?: return false
        MaterialAlertDialogBuilder(activity).apply {
            setMessage(message)
            setPositiveButton(activity.getString(android.R.string.ok)) { dialog, which ->
                dialog.cancel()
                result?.confirm()
            }
            // Back presses and outside taps cannot dismiss the dialog, so the result is only
            // settled through a button.
            setCancelable(false)
        }.create().show()
        return true
    }

    override fun onJsConfirm(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        val activity = view?.context ?: return false
        MaterialAlertDialogBuilder(activity).apply {
            setMessage(message)
            setPositiveButton(activity.getString(android.R.string.ok)) { dialog, which ->
                dialog.cancel()
                result?.confirm()
            }
            setNegativeButton(activity.getString(android.R.string.cancel)) { dialog, which ->
                dialog.cancel()
                result?.cancel()
            }
            setCancelable(false)
        }.create().show()
        return true
    }

    private fun logConsoleMessage(location: String?, consoleMessage: ConsoleMessage?) {
        // With no active visit the location is null, and the string template prints it as "null".
        logcat { "$location: ${consoleMessage?.message()}" }
    }
}
