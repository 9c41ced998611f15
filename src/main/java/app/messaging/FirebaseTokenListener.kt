package app.messaging

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import logcat.LogPriority
import logcat.logcat

/** Asks Firebase Messaging for this device's push token. Without Firebase, that is only logged. */
class FirebaseTokenListener : TaskCompletionListener {
    @Suppress("UNCHECKED_CAST")
    override fun onComplete(listener: OnCompleteListener<*>) {
        try {
            FirebaseMessaging.getInstance().token.addOnCompleteListener(listener as OnCompleteListener<String>)
        } catch (e: IllegalStateException) {
            logcat(LogPriority.WARN) { "Push token unavailable: ${e.message}" }
        }
    }
}
