package app.network

import com.prilarex.android.http.models.AddNotificationTokenRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Headers
import retrofit2.http.POST

/** The web app's API. Calls carry the WebView's session cookie (see HttpClientFactory). */
interface RetrofitBuilderProvider {
    @Headers("Accept: application/json")
    @DELETE("users/sign_out")
    suspend fun signOut(): Response<Unit>

    @Headers("Accept: application/json")
    @POST("api/v1/notification_tokens")
    suspend fun addNotificationToken(@Body request: AddNotificationTokenRequest): Response<Unit>
}
