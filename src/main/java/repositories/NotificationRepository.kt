package repositories

import android.content.SharedPreferences
import androidx.core.content.edit
import app.network.RetrofitBuilderProvider
import com.prilarex.android.http.models.AddNotificationTokenRequest
import logcat.LogPriority
import logcat.logcat

/** Registers this device's push token with the web app. */
class NotificationRepository(
    private val api: RetrofitBuilderProvider,
    private val preferences: SharedPreferences,
) {
    /** Sends [token] to the server and remembers it once the server took it. */
    suspend fun persistToken(token: String) {
        val response = api.addNotificationToken(AddNotificationTokenRequest(token = token))
        if (response.isSuccessful) {
            preferences.edit { putString(KEY_TOKEN, token) }
        } else {
            logcat(LogPriority.WARN) { "Notification token not saved: HTTP ${response.code()}" }
        }
    }

    /** Forgets the token sent for the user who signed out. */
    fun forgetToken() {
        preferences.edit { remove(KEY_TOKEN) }
    }

    private companion object {
        const val KEY_TOKEN = "notification_token"
    }
}
