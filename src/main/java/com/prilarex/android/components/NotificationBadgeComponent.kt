/*
 * Bridge component for the page's notification badge. Each message is decoded as
 * NotificationBadgeData and passed to the store, which stores the count and publishes it.
 */
package com.prilarex.android.components

import app.messaging.NotificationBadgeStore
import dev.hotwire.core.bridge.BridgeComponent
import dev.hotwire.core.bridge.BridgeDelegate
import dev.hotwire.core.bridge.Message
import dev.hotwire.navigation.destinations.HotwireDestination
import logcat.logcat

/** Hands the badge counts the page sends to the badge store. */
class NotificationBadgeComponent(
    name: String,
    delegate: BridgeDelegate<HotwireDestination>,
    private val notificationBadgeStore: NotificationBadgeStore,
) : BridgeComponent<HotwireDestination>(name, delegate) {

    override fun onReceive(message: Message) {
        // Returns with a debug log when the message has no data or it can't be decoded, so the
        // stored count stays unchanged.
        val data = message.data<NotificationBadgeData>() ?: return logcat { "No badge counts in: $message" }
        // Saves the count and pushes it to the store's flow.
        notificationBadgeStore.updateBadge(data)
    }
}
