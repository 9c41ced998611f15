// Stand-in for Hotwire Native's session (not served here). A visit fetches its location over
// HTTP with the WebView's cookies (sent, and stored from each response, redirects included) and
// hands the page or the HTTP error back on the main thread.
package dev.hotwire.core.turbo.session

import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import dev.hotwire.core.turbo.errors.HttpError
import dev.hotwire.core.turbo.errors.LoadError
import dev.hotwire.core.turbo.errors.VisitError
import java.io.IOException
import java.util.concurrent.Executors
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

data class Visit(val location: String)

class Session {
    var currentVisit: Visit? = null
        private set
    private var generation = 0

    fun visit(location: String, onPage: (html: String, finalLocation: String) -> Unit, onError: (VisitError) -> Unit) {
        currentVisit = Visit(location)
        val visitGeneration = generation
        executor.execute {
            val outcome: () -> Unit = try {
                client.newCall(Request.Builder().url(location).build()).execute().use { response ->
                    val body = response.body?.string().orEmpty()
                    val finalLocation = response.request.url.toString()
                    if (response.isSuccessful) ({ onPage(body, finalLocation) }) else ({ onError(HttpError.from(response.code)) })
                }
            } catch (e: IOException) {
                { onError(LoadError(e.message)) }
            }
            main.post { if (visitGeneration == generation) outcome() }
        }
    }

    /** Forgets the current visit and drops the answers of visits still under way. */
    fun reset() {
        generation++
        currentVisit = null
    }

    private companion object {
        val main = Handler(Looper.getMainLooper())
        val executor = Executors.newCachedThreadPool { Thread(it, "hotwire-visit").apply { isDaemon = true } }
        val client = OkHttpClient.Builder().cookieJar(object : CookieJar {
            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                cookies.forEach { CookieManager.getInstance().setCookie(url.toString(), it.toString()) }
            }

            override fun loadForRequest(url: HttpUrl): List<Cookie> =
                CookieManager.getInstance().getCookie(url.toString()).orEmpty().split(";")
                    .mapNotNull { Cookie.parse(url, it.trim()) }
        }).build()
    }
}
