/*
 * Holds the main screen's state: the navigation state, the tab list with badge counts, and the
 * latest notification URL to open. The init block starts collecting the user state flow and the
 * badge count flow for the view model's lifetime. Login state picks Navigate or Hide, and each
 * count is written into the tabs that show a badge. A notification is dropped if its message id
 * was seen before; otherwise its URL is marked pending until the activity takes it.
 */
package com.prilarex.android.main

import core.JumpstartConfiguration
import repositories.UserRepository
import core.UserState
import util.ViewModelScopes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.messaging.NotificationBadgeStore
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logcat.logcat
import javax.inject.Inject

@HiltViewModel
class MainViewModel @Inject constructor(
    private val userRepository: UserRepository,
    val jumpstartConfiguration: JumpstartConfiguration,
    val jumpstartNotificationManager: NotificationBadgeStore,
) : ViewModel() {
    private var scopeJob: Job? = null
    private val tabs = jumpstartConfiguration.tabs
    /**
     * Starts with the configured tabs, and each count update replaces it with a new list, so
     * observers of Navigate are notified.
     */
    private val tabsWithBadges = MutableLiveData(tabs)

    private val mutableNavigationStateLiveData = MutableLiveData<MainUiState>()
    val navigationStateLiveData: LiveData<MainUiState> = mutableNavigationStateLiveData

    // Track processed messageIds for real time notifications that come in
    private val processedMessageIds = MutableLiveData<MutableList<String>>(mutableListOf())

    // latest valid notification URL that can be used for navigation
    private val latestNotificationUrlData: MutableLiveData<String> = MutableLiveData<String>()
    val latestNotification: LiveData<String> = latestNotificationUrlData

    // True from a new URL until an observer takes it, so a recreated activity, which is handed the
    // same URL again, does not route to it a second time.
    private var notificationPending = false

    fun takePendingNotification(): Boolean = notificationPending.also { notificationPending = false }

    fun updateBadgeCounts(chatCount: Int) {
        // Only tabs whose showNotificationBadge is true take chatCount. With chatCount 3, a badge
        // tab at 0 becomes 3, and a plain tab at 5 stays 5.
        tabsWithBadges.value = tabsWithBadges.value?.map { tab ->
            tab.copy(
                count = if (tab.showNotificationBadge == true) chatCount else tab.count
            )
        }
    }

    private fun observeBadgeCounts() {
        jumpstartNotificationManager.repository
            .onEach { updateBadgeCounts(chatCount = it) }
            .launchIn(ViewModelScopes.scope(this, scopeJob))
    }

    private fun resolveNavigationState() {
        userRepository.state.onEach { userState ->
            when (userState) {
                UserState.LoggedIn -> {
                    val isConfigEnabled = jumpstartConfiguration.isEnabled
                    if (isConfigEnabled) {
                        // When the configuration is enabled, zero or one tab hides the bar. When
                        // it is disabled, Navigate is sent whatever the tab count.
                        if (tabs.size > 1) {
                            mutableNavigationStateLiveData.value = MainUiState.Navigate(tabs = tabsWithBadges)
                        } else {
                            mutableNavigationStateLiveData.value = MainUiState.Hide
                        }
                    } else {
                        mutableNavigationStateLiveData.value = MainUiState.Navigate(tabs = tabsWithBadges)
                    }
                }

                UserState.LoggedOut -> {
                    // Passes null to the badge store before hiding the bar.
                    jumpstartNotificationManager.updateBadge(null)
                    mutableNavigationStateLiveData.value = MainUiState.Hide
                }
            }
        }.launchIn(ViewModelScopes.scope(this, scopeJob))
    }

    /**
     * Placed after every property so the tabs, the LiveData and the processed list all exist
     * before either collector runs.
     */
    init {
        observeBadgeCounts()
        resolveNavigationState()
    }

    fun handleNotification(messageId: String, url: String) {
        // If the message is already processed, ignore it
        if (isProcessed(messageId)) {
            logcat { "Notification already processed, skipping." }
            return
        }

        // Set latest notification url value once
        notificationPending = true
        latestNotificationUrlData.value = url
        // Add messageId to the list of processed messages
        markProcessed(messageId)
    }

    private fun isProcessed(messageId: String) = processedMessageIds.value?.contains(messageId) ?: false

    private fun markProcessed(messageId: String) {
        // Changes the list in place without setValue, so observers are not notified; the list only
        // serves as the lookup for isProcessed.
        processedMessageIds.value?.add(messageId)
    }
}
