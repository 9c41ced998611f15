/*
 * Runs the Firebase messaging service under Robolectric. It checks the notification posted for an
 * incoming message and the intent that notification opens. It checks when a new token is posted to
 * the server, and that the badge store registers the current token once the user is signed in. The
 * notifications getter reads Robolectric's shadow of the system NotificationManager. The session
 * cookie decides the signed-in state, and WebServer records the token requests.
 */
package com.prilarex.android

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.webkit.CookieManager
import app.messaging.NotificationBadgeStoreImpl
import app.messaging.TaskCompletionListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.RemoteMessage
import com.prilarex.android.features.notifications.JumpstartMessagingService
import com.prilarex.android.main.MainActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    @get:Rule
    val web = WebServer()
    private val app = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * Every message carries the id m-7 and the notifications URL. The notification title and body
     * keys are added only when notification is true.
     */
    private fun message(notification: Boolean) = RemoteMessage(Bundle().apply {
        putString("google.message_id", "m-7")
        putString("url", web.url("/notifications"))
        if (notification) {
            putString("gcm.n.e", "1")
            putString("gcm.notification.title", "New comment")
            putString("gcm.notification.body", "Ada replied")
        }
    })

    /**
     * Waits up to three seconds and returns null when no request arrives, which the assertNull
     * checks rely on.
     */
    private fun tokenRequest() = web.server.takeRequest(3, TimeUnit.SECONDS)

    @Test
    fun messageWithANotificationPostsItOnTheDefaultChannelOpeningTheUrl() {
        // The permission is granted first, because without it nothing is posted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.setupService(JumpstartMessagingService::class.java).onMessageReceived(message(notification = true))
        val posted = notifications.allNotifications.single()
        assertEquals("Default", posted.channelId)
        val channel = notifications.notificationChannels.single { it.id == "Default" }
        assertEquals(app.getString(R.string.notification_channel_name), channel.name.toString())
        assertEquals(app.getString(R.string.notification_channel_description), channel.description)
        assertEquals("New comment", posted.extras.getString("android.title"))
        assertEquals("Ada replied", posted.extras.getString("android.text"))
        assertEquals(R.drawable.ic_notification, posted.smallIcon.resId)
        assertEquals(app.getColor(R.color.notification_color), posted.color)
        // The content intent opens MainActivity with the url and message id extras, which
        // MainActivity reads to route once per message id.
        val opened = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        assertEquals(web.url("/notifications"), opened.getStringExtra("url"))
        assertEquals("m-7", opened.getStringExtra("google.message_id"))
    }

    @Test
    fun nothingIsPostedWithoutPermissionOrNotificationPayload() {
        val service = Robolectric.setupService(JumpstartMessagingService::class.java)
        // Without the permission nothing is posted, and with it a message without a notification
        // payload still posts nothing.
        service.onMessageReceived(message(notification = true))
        assertTrue(notifications.allNotifications.isEmpty())
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        service.onMessageReceived(message(notification = false))
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun newTokenIsSentOnlyWhenSignedIn() {
        val service = Robolectric.setupService(JumpstartMessagingService::class.java)
        // Signed out, a new token causes no request within the wait.
        service.onNewToken("token-out")
        assertNull(tokenRequest())

        CookieManager.getInstance().setCookie(web.url(), "_session=signed-in")
        // Signed in, the token is posted as JSON with the platform, and the session cookie from
        // CookieManager goes with the request.
        service.onNewToken("token-in")
        val request = tokenRequest()!!
        assertEquals("POST", request.method)
        assertEquals("/api/v1/notification_tokens", request.path)
        assertEquals("""{"token":"token-in","platform":"Android"}""", request.body.readUtf8())
        assertEquals("_session=signed-in", request.getHeader("Cookie"))
    }

    @Test
    fun badgeStoreRegistersTheCurrentTokenWhenTheUserSignsIn() {
        val service = Robolectric.setupService(JumpstartMessagingService::class.java)
        // Completes any listener at once with a finished task holding device-token.
        val givesToken = object : TaskCompletionListener {
            override fun onComplete(listener: OnCompleteListener<*>) {
                @Suppress("UNCHECKED_CAST")
                (listener as OnCompleteListener<String>).onComplete(Tasks.forResult("device-token"))
            }
        }
        // Only built, not kept. No token request is made until the session cookie is set and
        // isSignedIn reports true, and then the store posts device-token.
        NotificationBadgeStoreImpl(
            service.notificationRepository, service.userRepository, givesToken,
            service.coroutineExceptionHandler, service.dispatchers, app.getSharedPreferences("badge-test", Context.MODE_PRIVATE),
        )
        assertNull(tokenRequest())
        CookieManager.getInstance().setCookie(web.url(), "_session=signed-in")
        assertTrue(service.userRepository.isSignedIn())
        assertEquals("""{"token":"device-token","platform":"Android"}""", tokenRequest()!!.body.readUtf8())
    }
}
