/*
 * Shows one text button in the destination fragment's toolbar and drives it from web bridge
 * messages. A "connect" message with a title inflates the button layout and puts it in the toolbar
 * menu. The menu item is kept so that later "buttonEnabled" and "buttonDisabled" messages can
 * toggle it. Tapping the button replies under the "connect" event. Enable and disable do nothing
 * until a connect has added the item.
 */
package com.prilarex.android.components

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import databinding.HeaderButtonBinding

import app.di.DrawableResourceIds

import dev.hotwire.core.bridge.BridgeComponent
import dev.hotwire.core.bridge.BridgeDelegate
import dev.hotwire.core.bridge.Message
import dev.hotwire.navigation.destinations.HotwireDestination

import kotlinx.serialization.Serializable

import logcat.LogPriority
import logcat.logcat

class HeaderButtonComponent(
    name: String,
    private val delegate: BridgeDelegate<HotwireDestination>
) : BridgeComponent<HotwireDestination>(name, delegate) {

    private val fragment: Fragment
        get() = delegate.destination.fragment

    /**
     * Set only by addMenuButton; stays null until a connect succeeds, so setButtonEnabled is a
     * no-op before then.
     */
    private var headerMenuItem: MenuItem? = null
    private val menuItemId = 38 // Unique ID for the menu item

    init {
        logcat(LogPriority.DEBUG) { "HeaderButton Component init." }
    }

    override fun onReceive(message: Message) {
        logcat(LogPriority.DEBUG) { "Received message: $message" }

        when (message.event) {
            "connect" -> handleConnect(message)
            "buttonEnabled" -> enableButton()
            "buttonDisabled" -> disableButton()
            else -> {
                logcat(LogPriority.WARN) { "Unknown event for message: $message" }
            }
        }
    }

    private fun disableButton() {
        setButtonEnabled(false)
    }

    private fun enableButton() {
        setButtonEnabled(true)
    }

    private fun handleConnect(message: Message) {
        logcat(LogPriority.DEBUG) { "Connected. $message" }

        // Connect data that is missing or fails to decode ends here without adding a button.
        val data = message.data<MessageData>() ?: return
        addMenuButton(data)
    }

    @Serializable
    data class MessageData(val title: String)

    private fun sendConnect(): Boolean {
        return replyTo("connect")
    }

    private fun addMenuButton(data: MessageData) {
        // With no fragment view or toolbar yet, nothing is added and headerMenuItem keeps any
        // earlier item.
        val toolbar = findToolbar() ?: return
        val menu = toolbar.menu ?: return

        // Inflate menu view
        val rootBinding = HeaderButtonBinding.inflate(LayoutInflater.from(fragment.requireContext()))
        rootBinding.button.text = data.title
        // The click result is ignored, so a failed reply is silent.
        rootBinding.button.setOnClickListener {
            sendConnect()
        }

        // Need to first remove any existing one of our menuItemId's otherwise we get duplicates.
        menu.removeItem(menuItemId)

        val item = menu.add(Menu.NONE, menuItemId, 998, data.title)

        // Apply menu view
        item.actionView = rootBinding.root
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        headerMenuItem = item
    }

    private fun setButtonEnabled(enabled: Boolean) {
        // Binding the stored action view again reaches the same button created in addMenuButton.
        headerMenuItem?.actionView?.let {
            val rootBinding = HeaderButtonBinding.bind(it)
            rootBinding.button.isEnabled = enabled
        }
    }

    private fun findToolbar(): Toolbar? {
        return fragment.view?.findViewById(DrawableResourceIds.toolbar)
    }
}
