/*
 * Handles the "signOut" bridge event from the web page. It asks UserRepository for a sign-out
 * result off the main thread. Back on the main dispatcher, it either routes the destination's
 * navigator to the home URL or logs the error and shows it in a dialog.
 */
package com.prilarex.android.components

import androidx.lifecycle.lifecycleScope
import com.prilarex.android.http.models.ApiResult
import coroutines.AppDispatchers
import dev.hotwire.core.bridge.BridgeComponent
import dev.hotwire.core.bridge.BridgeDelegate
import dev.hotwire.core.bridge.Message
import dev.hotwire.navigation.destinations.HotwireDestination
import app.ui.showMessageDialog
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import repositories.UserRepository
import urls.AppUrls

class SignOutComponent(
    name: String,
    private val bridgeDelegate: BridgeDelegate<HotwireDestination>,
    private val userRepository: UserRepository,
    private val appUrls: AppUrls,
    private val dispatchers: AppDispatchers
) : BridgeComponent<HotwireDestination>(name, bridgeDelegate) {

    init {
        logcat { "Sign Out Component init." }
    }

    private fun signOut() {
        logcat { "Sign out called, clearing cookies (clearing session)." }

        // The coroutine is tied to the fragment's view lifecycle, so leaving the screen cancels it
        // and the result is never handled for a destroyed view.
        bridgeDelegate.destination.fragment.viewLifecycleOwner.lifecycleScope
            .launch(dispatchers.io) {
                val result = userRepository.fetchSignOutResult()

                // Result handling touches the fragment context and the navigator, so it switches
                // back to the main dispatcher first.
                withContext(dispatchers.main) {
                    handleSignOutResult(state = result)
                }
            }
    }

    private fun handleSignOutResult(state: ApiResult<*>) {
        when (state) {
            is ApiResult.Error -> {
                // A null throwable falls back to a fixed text, which is both logged and shown to
                // the user.
                val errorMessage = state.throwable?.asLog() ?: "Error not found"
                // If the fragment has no context, the method returns after logging and shows no
                // dialog.
                logcat(LogPriority.ERROR) { "Sign out failure: $errorMessage" }
                (bridgeDelegate.destination.fragment.context ?: return).showMessageDialog(
                    errorMessage
                )
            }
            is ApiResult.Success -> {
                val path = appUrls.homeUrl()
                logcat { "Sign out successful, redirecting to home: $path" }
                bridgeDelegate.destination.navigator.route(path)
            }
        }
    }

    override fun onReceive(message: Message) {
        logcat { "Received message: $message" }

        // Only the signOut event does anything; any other event is logged as a warning and
        // ignored.
        when (message.event) {
            "signOut" -> {
                signOut()
            }
            else -> {
                logcat(LogPriority.WARN) { "Sign out event received with no handler: ${message.event}" }
            }
        }
    }

    @Serializable
    data class MessageData(
        val path: String
    )

}
