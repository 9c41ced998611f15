package app.network

import android.webkit.CookieManager

/**
 * The WebView's stored session for the app's URL: the web app sets its cookie on sign-in and
 * clears it on sign-out.
 */
class DataDirProvider(private val baseUrl: String) {
    private val cookieManager: CookieManager
        get() = CookieManager.getInstance()

    /** A cookie with a value is held; an expired one may still be listed with an empty value. */
    fun hasSession(): Boolean = cookieManager.getCookie(baseUrl).orEmpty().split(";").any { it.substringAfter("=", "").isNotBlank() }

    /** Expires every cookie held for the app's URL. */
    fun clear() {
        cookieManager.getCookie(baseUrl).orEmpty().split(";")
            .map { it.substringBefore("=").trim() }
            .filter { it.isNotEmpty() }
            .forEach { cookieManager.setCookie(baseUrl, "$it=; expires=Thu, 01 Jan 1970 00:00:00 GMT") }
        cookieManager.flush()
    }
}
