/*
 * Holds the badge count in a StateFlow that starts from SharedPreferences and is written back on
 * every update. Construction starts a collector of the user state on a private IO scope. Each
 * LoggedIn value asks the TaskCompletionListener for the push token. A successful token is passed
 * to NotificationRepository.persistToken in a new coroutine on the same scope.
 */
package app.messaging

import android.content.SharedPreferences
import androidx.core.content.edit
import com.prilarex.android.components.NotificationBadgeData
import core.UserState
import coroutines.AppDispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.logcat
import repositories.NotificationRepository
import repositories.UserRepository

/**
 * Keeps the tab badge count (across starts) and, each time the user becomes signed in, registers
 * the device's push token with the server.
 */
class NotificationBadgeStoreImpl(
    private val notificationRepository: NotificationRepository,
    userRepository: UserRepository,
    private val taskCompletionListener: TaskCompletionListener,
    exceptionHandler: CoroutineExceptionHandler,
    dispatchers: AppDispatchers,
    private val preferences: SharedPreferences,
) : NotificationBadgeStore {
    /**
     * SupervisorJob keeps one failed child, such as a throwing persistToken, from cancelling the
     * scope and with it the user-state collector; the handler receives that failure instead.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.io + exceptionHandler)
    /**
     * Starts from the stored count, or 0 when none was ever stored.
     */
    private val badgeCount = MutableStateFlow(preferences.getInt(KEY_TAB_BADGE, 0))

    /**
     * StateFlow emits only distinct values, so registration runs on each change to LoggedIn, not
     * on repeated LoggedIn writes. A stored signed-in state triggers it as soon as the store is
     * built.
     */
    init {
        userRepository.state
            .filter { it == UserState.LoggedIn }
            .onEach { registerToken() }
            .launchIn(scope)
    }

    /**
     * New collectors get the current count first, then each change.
     */
    override fun getRepository(): Flow<Int> = badgeCount

    /**
     * Reads the current value without suspending.
     */
    override suspend fun fetchBadge(): Any = badgeCount.value

    /** The page's tab count becomes the badge; null clears it. */
    override fun updateBadge(badgeData: NotificationBadgeData?) {
        // Null data gives 0, which clears the badge.
        val count = badgeData?.tab ?: 0
        // Stored before the flow is updated, so a restart begins from the count last shown.
        preferences.edit { putInt(KEY_TAB_BADGE, count) }
        badgeCount.value = count
    }

    private fun registerToken() {
        // The lambda is handed over as the token task's completion listener; task.result is then
        // the token.
        taskCompletionListener.onComplete { task ->
            if (task.isSuccessful) {
                // persistToken suspends on network I/O, so it runs as a child of the scope.
                scope.launch { notificationRepository.persistToken(task.result.toString()) }
            } else {
                // There is no retry; the next change to LoggedIn tries again.
                logcat(LogPriority.WARN) { "No push token: ${task.exception}" }
            }
        }
    }

    private companion object {
        /**
         * Must differ from any other key written to the same SharedPreferences.
         */
        const val KEY_TAB_BADGE = "tab_badge_count"
    }
}
