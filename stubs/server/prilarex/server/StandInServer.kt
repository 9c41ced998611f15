// Stand-in for the Prilarex Rails web app's server, which cannot be had here: a small Jetty
// server with the pages the Android app opens, a sign-in that sets the session cookie, the
// sign-out and notification-token endpoints of the app's API, and a page using the bridge
// components. Sessions and tokens live in memory while it runs.
package prilarex.server

import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.eclipse.jetty.http.HttpCookie
import org.eclipse.jetty.http.HttpHeader
import org.eclipse.jetty.io.Content
import org.eclipse.jetty.server.Handler
import org.eclipse.jetty.server.Request
import org.eclipse.jetty.server.Response
import org.eclipse.jetty.server.Server
import org.eclipse.jetty.server.ServerConnector
import org.eclipse.jetty.util.Callback

class StandInServer {
    data class Token(val email: String, val token: String, val platform: String)

    /** Session cookie value to the signed-in user's email. */
    val sessions = ConcurrentHashMap<String, String>()
    val tokens = CopyOnWriteArrayList<Token>()
    private val users = mapOf("ada@example.com" to "password")
    private val server = Server(InetSocketAddress("localhost", 0)).also { it.handler = Routes() }

    val url: String
        get() = "http://localhost:${(server.connectors.first() as ServerConnector).localPort}/"

    fun start() = apply { server.start() }

    fun stop() = server.stop()

    private inner class Routes : Handler.Abstract() {
        override fun handle(request: Request, response: Response, callback: Callback): Boolean {
            val path = Request.getPathInContext(request)
            val user = Request.getCookies(request).firstOrNull { it.name == SESSION }?.let { sessions[it.value] }
            val (status, type, body) = when ("${request.method} $path") {
                "GET /" -> if (user == null) {
                    html(200, "Welcome", "<p>Welcome to Prilarex. Sign in to continue.</p>$SIGN_IN_FORM")
                } else {
                    html(200, "Home", """<p>Signed in as $user.</p><a href="/bridge">Bridge components</a>""")
                }
                "GET /users/sign_in" -> html(200, "Sign in", SIGN_IN_FORM)
                "POST /users/sign_in" -> signIn(request, response)
                "DELETE /users/sign_out" -> signOut(request, response, user)
                "POST /api/v1/notification_tokens" -> addToken(request, user)
                "GET /notifications" -> user?.let {
                    html(200, "Notifications", tokens.filter { t -> t.email == it }.joinToString("") { t -> "<p>Device ${t.platform} registered</p>" }.ifEmpty { "<p>No notifications yet.</p>" })
                } ?: html(401, "Sign in required", SIGN_IN_FORM)
                "GET /account" -> user?.let { html(200, "Account", "<p>$it</p>") } ?: html(401, "Sign in required", SIGN_IN_FORM)
                "GET /bridge" -> html(200, "Bridge", BRIDGE_PAGE)
                else -> html(404, "Not found", "<p>No page at $path.</p>")
            }
            response.status = status
            response.headers.put(HttpHeader.CONTENT_TYPE, "$type; charset=utf-8")
            Content.Sink.write(response, true, body, callback)
            return true
        }

        private fun signIn(request: Request, response: Response): Triple<Int, String, String> {
            val form = Request.getParameters(request)
            val email = form.getValue("email").orEmpty()
            if (users[email] == null || users[email] != form.getValue("password")) {
                return html(422, "Sign in", "<p>Invalid email or password.</p>$SIGN_IN_FORM")
            }
            val token = UUID.randomUUID().toString()
            sessions[token] = email
            Response.addCookie(response, HttpCookie.build(SESSION, token).path("/").httpOnly(true).build())
            response.headers.put(HttpHeader.LOCATION, "/")
            return Triple(303, "text/html", "")
        }

        private fun signOut(request: Request, response: Response, user: String?): Triple<Int, String, String> {
            user ?: return json(401, """{"error":"You need to sign in before continuing."}""")
            Request.getCookies(request).filter { it.name == SESSION }.forEach { sessions.remove(it.value) }
            Response.addCookie(response, HttpCookie.build(SESSION, "").path("/").maxAge(0).build())
            return json(200, "{}")
        }

        private fun addToken(request: Request, user: String?): Triple<Int, String, String> {
            user ?: return json(401, """{"error":"You need to sign in before continuing."}""")
            val body = Content.Source.asString(request)
            val token = field(body, "token") ?: return json(422, """{"error":"Token could not be saved","errors":{"token":["can't be blank"]}}""")
            tokens += Token(user, token, field(body, "platform") ?: "unknown")
            return json(201, body)
        }
    }

    companion object {
        const val SESSION = "_prilarex_session"

        private fun html(status: Int, title: String, content: String) = Triple(
            status, "text/html",
            "<!DOCTYPE html><html><head><title>$title</title></head><body><h1>$title</h1>$content</body></html>",
        )

        private fun json(status: Int, body: String) = Triple(status, "application/json", body)

        /** A string field of a flat JSON object. */
        private fun field(json: String, name: String) = Regex("\"$name\"\\s*:\\s*\"([^\"]*)\"").find(json)?.groupValues?.get(1)

        private const val SIGN_IN_FORM = """<form action="/users/sign_in" method="post">
<input type="email" name="email"><input type="password" name="password"><button>Sign in</button></form>"""

        private const val BRIDGE_PAGE = """<p>This page talks to the app through the bridge.</p><script>
const send = (component, event, data) => window.HotwireNative && window.HotwireNative.bridgeDidReceiveMessage(
  JSON.stringify({id: String(Date.now()), component, event, data}));
window.nativeBridge = {replyWith: (message) => console.log("reply", JSON.stringify(message))};
send("get-timezone", "connect", {});
send("header-button", "connect", {title: "Save"});
send("notification-badge", "connect", {app: 1, tab: 1});
</script>"""
    }
}
