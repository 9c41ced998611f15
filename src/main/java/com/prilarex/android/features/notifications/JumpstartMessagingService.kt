/*
 * Receives Firebase Cloud Messaging pushes and token updates. onMessageReceived reads an optional
 * "url" from the data payload. When a notification payload is present, showNotification ensures
 * the default channel exists, builds a PendingIntent to MainActivity via createResultIntent, and
 * posts the notification if ActivityUtils.canShowNotification allows it. onNewToken sends a new
 * token to the API through NotificationRepository and blocks until that finishes, but only for
 * signed-in users.
 */
package com.prilarex.android.features.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import app.messaging.HiltMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.prilarex.android.R
import com.prilarex.android.main.MainActivity
import coroutines.AppDispatchers
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logcat.logcat
import repositories.NotificationRepository
import repositories.UserRepository
import util.ActivityUtils

@AndroidEntryPoint
class JumpstartMessagingService: HiltMessagingService() {


	@Inject
	lateinit var notificationRepository: NotificationRepository
	@Inject
	lateinit var userRepository: UserRepository
	@Inject
	lateinit var coroutineExceptionHandler: CoroutineExceptionHandler
	@Inject
	lateinit var dispatchers: AppDispatchers

	/**
	 * Creates the default notification channel that will be used for receiving messages.
	 */
	private fun createDefaultChannel() {
		val name = getString(R.string.notification_channel_name)
		val descriptionText = getString(R.string.notification_channel_description)
		// Creating a channel whose ID already exists does not add a duplicate, so calling this
		// before every notification keeps the channel in place without piling up channels.
		val importance = NotificationManager.IMPORTANCE_DEFAULT
		val channel = NotificationChannel(
			CHANNEL_ID,
			name,
			importance
		).apply {
			description = descriptionText
		}
		val notificationManager: NotificationManager =
			getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
		notificationManager.createNotificationChannel(channel)
	}

	/**
	 * Creates the intent that opens [MainActivity], carrying the URL and message ID when both are set.
	 */
	private fun createResultIntent(url: String, messageId: String): Intent {
		val resultIntent = Intent(this, MainActivity::class.java).apply {
			// NEW_TASK lets the activity start from a service context, and CLEAR_TASK replaces any
			// existing task so MainActivity starts fresh.
			flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
			// The time-based action makes each intent differ under filterEquals. With request code
			// 0 and no update flag, this stops getActivity from handing back an earlier
			// PendingIntent that carries stale extras.
			action = SystemClock.uptimeMillis().toString()
			// Both values must be non-blank; for example, a URL with an empty message ID yields an
			// intent with neither extra.
			if (url.isNotBlank() && messageId.isNotBlank()) {
				this@JumpstartMessagingService.logcat { "URL from Notification: $url (google.message_id: $messageId" }
				this.putExtra("google.message_id", messageId)
				this.putExtra("url", url)
			} else {
				this@JumpstartMessagingService.logcat { "Message ID or URl was blank, notification url and message ID not set in intent extras. MessageId: $messageId, Url: $url" }
			}
		}
		return resultIntent
	}

	/**
	 * Displays the notification (if [ActivityUtils.canShowNotification] allows it) with the title/body
	 * from the notification and an intent to open the URL from the data payload.
	 */
	private fun showNotification(
		notification: RemoteMessage.Notification,
		messageId: String,
		url: String
	) {
		createDefaultChannel()

		val resultIntent = createResultIntent(url = url, messageId = messageId)
		val pendingIntent: PendingIntent =
			PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE)

		val builder = NotificationCompat.Builder(this, CHANNEL_ID)
			.setSmallIcon(R.drawable.ic_notification)
			.setColor(getColor(R.color.notification_color))
			.setContentTitle(notification.title)
			.setContentText(notification.body)
			.setContentIntent(pendingIntent)
			.setPriority(NotificationCompat.PRIORITY_DEFAULT)
			.setAutoCancel(true)

		with(NotificationManagerCompat.from(this)) {
			// The uptime in milliseconds is truncated to Int, so successive notifications normally
			// get distinct IDs. Because of that, a new notification does not replace an earlier
			// one.
			val notificationId = SystemClock.uptimeMillis().toInt()
			// If this check fails, the built notification is dropped without notice.
			if (ActivityUtils.canShowNotification(context = this@JumpstartMessagingService)) {
				notify(notificationId, builder.build())
			}
		}
	}

	override fun onCreate() {
		super.onCreate()

		logcat { "Messaging Service Created" }
	}

	override fun onMessageReceived(remoteMessage: RemoteMessage) {
		super.onMessageReceived(remoteMessage)

		logcat { "Message received from: " + remoteMessage.from }

		// Check if message contains a data payload.
		val url: String? = if (remoteMessage.data.isNotEmpty()) {
			logcat { "Message data payload: " + remoteMessage.data }
			// url stays null when the data payload is empty or lacks a "url" key. orEmpty below
			// turns that into a blank string, which createResultIntent treats as absent.
			remoteMessage.data["url"]
		} else null

		// Check if message contains a notification payload.
		remoteMessage.notification?.let {
			logcat { "Message Notification Body: ${it.body}" }
			showNotification(
				notification = it,
				messageId = remoteMessage.messageId.orEmpty(),
				url = url.orEmpty()
			)
		}
	}

	/**
	 * Persists the most recent token to the API. Must be logged in otherwise this method does nothing.
	 */
	override fun onNewToken(token: String) {
		super.onNewToken(token)

		logcat { "New FCM Token delivered via service" }

		// When signed out, the token is only logged and never sent by this method.
		if (userRepository.isSignedIn()) {
			// Waits until the token has been sent on the IO dispatcher.
			runBlocking(coroutineExceptionHandler) {
				launch(dispatchers.io + coroutineExceptionHandler) {
					logcat { "Persisting new notification token to the API" }
					notificationRepository.persistToken(token = token)
				}
			}
		} else {
			logcat { "User not logged in, not sending FCM token to API." }
		}
	}

	companion object {
		/**
		 * Shared by createDefaultChannel and the notification builder, so notifications post to
		 * the channel that was just ensured.
		 */
		private const val CHANNEL_ID = "Default"
	}

}
