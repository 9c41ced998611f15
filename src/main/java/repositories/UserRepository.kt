package repositories

import android.content.SharedPreferences
import androidx.core.content.edit
import app.network.DataDirProvider
import app.network.RetrofitBuilderProvider
import com.prilarex.android.http.models.ApiResult
import com.prilarex.android.http.models.ErrorResponse
import core.UserState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import retrofit2.HttpException

/** The signed-in state of the web app's user, kept across starts. */
class UserRepository(
    private val api: RetrofitBuilderProvider,
    private val preferences: SharedPreferences,
    private val notificationRepository: NotificationRepository,
    private val dataDirProvider: DataDirProvider,
) {
    private val mutableState = MutableStateFlow(
        if (preferences.getBoolean(KEY_SIGNED_IN, false)) UserState.LoggedIn else UserState.LoggedOut
    )
    val state: StateFlow<UserState> = mutableState

    /** Whether the WebView holds a session for the app's URL; [state] follows the answer. */
    fun isSignedIn(): Boolean = dataDirProvider.hasSession().also(::updateState)

    /** Signs out on the server; on success the session and push token are dropped here too. */
    suspend fun fetchSignOutResult(): ApiResult<Unit> = try {
        val response = api.signOut()
        if (response.isSuccessful) {
            clearSession()
            ApiResult.Success(Unit)
        } else {
            val errorResponse = response.errorBody()?.string()?.let {
                try {
                    json.decodeFromString<ErrorResponse>(it)
                } catch (e: SerializationException) {
                    null
                }
            }
            ApiResult.Error(errorResponse?.let { Exception(it.formattedErrors()) } ?: HttpException(response))
        }
    } catch (e: Exception) {
        ApiResult.Error(e)
    }

    /** Drops the WebView session and the push token, and goes signed out. */
    fun clearSession() {
        dataDirProvider.clear()
        notificationRepository.forgetToken()
        updateState(false)
    }

    private fun updateState(signedIn: Boolean) {
        preferences.edit { putBoolean(KEY_SIGNED_IN, signedIn) }
        mutableState.value = if (signedIn) UserState.LoggedIn else UserState.LoggedOut
    }

    private companion object {
        const val KEY_SIGNED_IN = "signed_in"
        val json = Json { ignoreUnknownKeys = true }
    }
}
