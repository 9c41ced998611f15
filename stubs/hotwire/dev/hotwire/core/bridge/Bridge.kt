// Stand-in for Hotwire Native's bridge (not served here). The page talks to the app through a
// JavaScript interface on the WebView: messages (JSON: id, component, event, data) reach the
// component registered under that name, created once per destination; replies go back by
// evaluating JavaScript in the WebView. The same interface carries form submission start and finish.
package dev.hotwire.core.bridge

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import dev.hotwire.core.config.Hotwire
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

interface BridgeDestination

abstract class BridgeComponentJsonConverter

abstract class BridgeComponentJsonTypeConverter : BridgeComponentJsonConverter() {
    abstract fun <T> toJson(data: T, type: Class<T>): String
}

class KotlinXJsonConverter : BridgeComponentJsonConverter() {
    val json = Json { ignoreUnknownKeys = true }
}

data class Message(val id: String, val component: String, val event: String, val jsonData: String) {
    inline fun <reified T> data(): T? = try {
        (Hotwire.config.jsonConverter as? KotlinXJsonConverter)?.json?.decodeFromString<T>(jsonData)
    } catch (e: IllegalArgumentException) {
        null
    }
}

class BridgeComponentFactory<D : BridgeDestination, out C : BridgeComponent<D>>(
    val name: String,
    private val creator: (name: String, delegate: BridgeDelegate<D>) -> C,
) {
    fun create(delegate: BridgeDelegate<D>): C = creator(name, delegate)
}

abstract class BridgeComponent<D : BridgeDestination>(val name: String, private val delegate: BridgeDelegate<D>) {
    private val receivedMessages = mutableMapOf<String, Message>()

    internal fun didReceive(message: Message) {
        receivedMessages[message.event] = message
        onReceive(message)
    }

    abstract fun onReceive(message: Message)

    fun replyTo(event: String): Boolean = receivedMessages[event]?.let(delegate::replyWith) ?: false

    fun replyTo(event: String, jsonData: String): Boolean =
        receivedMessages[event]?.let { delegate.replyWith(it.copy(jsonData = jsonData)) } ?: false
}

class BridgeDelegate<D : BridgeDestination>(
    val destination: D,
    private val factories: List<BridgeComponentFactory<D, BridgeComponent<D>>>,
) {
    private val components = mutableMapOf<String, BridgeComponent<D>>()
    private var webView: WebView? = null

    /** Puts the bridge's JavaScript interface on [webView]; form submissions go to the two callbacks. */
    fun attach(webView: WebView, onFormSubmissionStarted: (String) -> Unit, onFormSubmissionFinished: (String) -> Unit) {
        this.webView = webView
        val main = Handler(Looper.getMainLooper())
        webView.addJavascriptInterface(object {
            @JavascriptInterface
            fun bridgeDidReceiveMessage(json: String) {
                main.post { receive(json) }
            }

            @JavascriptInterface
            fun formSubmissionStarted(location: String) {
                main.post { onFormSubmissionStarted(location) }
            }

            @JavascriptInterface
            fun formSubmissionFinished(location: String) {
                main.post { onFormSubmissionFinished(location) }
            }
        }, INTERFACE_NAME)
    }

    private fun receive(json: String) {
        val body = Json.parseToJsonElement(json).jsonObject
        val message = Message(
            id = body.string("id"),
            component = body.string("component"),
            event = body.string("event"),
            jsonData = (body["data"] ?: JsonObject(emptyMap())).toString(),
        )
        // Each message goes to its component here, whether or not the destination is active and
        // whatever page it came from. Hotwire Native's bridge delegate drops a message when its
        // destination is not active or when the page URL in the message differs from the
        // destination's location.
        val component = components[message.component]
            ?: factories.firstOrNull { it.name == message.component }?.create(this)?.also { components[message.component] = it }
            ?: return
        component.didReceive(message)
    }

    internal fun replyWith(message: Message): Boolean {
        val view = webView ?: return false
        val reply = JsonObject(mapOf(
            "id" to JsonPrimitive(message.id),
            "component" to JsonPrimitive(message.component),
            "event" to JsonPrimitive(message.event),
            "data" to Json.parseToJsonElement(message.jsonData),
        ))
        view.evaluateJavascript("window.nativeBridge.replyWith($reply)", null)
        return true
    }

    private fun JsonObject.string(key: String) = (this[key] as? JsonPrimitive)?.content.orEmpty()

    companion object {
        const val INTERFACE_NAME = "HotwireNative"
    }
}
