/*
 * Modal form of WebFragment. It keeps the parent's sign-in rerouting, unauthorized handling and
 * submit-item toggling. It adds toolbar setup through ActivityUtils once the view exists, and it
 * replaces the parent's error view with the two-flag error screen that the bottom sheet also uses.
 */
package com.prilarex.android.features.web

import util.ActivityUtils
import app.web.WebErrorScreen

import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView

import dev.hotwire.core.turbo.errors.HttpError
import dev.hotwire.core.turbo.errors.VisitError
import dev.hotwire.navigation.destinations.HotwireDestinationDeepLink

import logcat.LogPriority
import logcat.logcat

@HotwireDestinationDeepLink(uri = "hotwire://fragment/web/modal")
class WebModalFragment : WebFragment() {

    override fun onViewCreated(
        view: android.view.View,
        savedInstanceState: android.os.Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super, so the parent has already inflated the menu. When there is no
        // toolbar, the setup is skipped.
        toolbarForNavigation()?.let(::configureToolbar)
    }

    override fun createErrorView(error: VisitError): android.view.View {
        val statusCode =
            when (error) {
                is HttpError -> error.statusCode
                else -> {
                    // As in the other screens, a non-HTTP error is logged and shown with status
                    // -1.
                    logcat(LogPriority.WARN) { "TurboVisitError occurred, non HTTP error: $error" }
                    -1
                }
            }

        return ComposeView(requireContext()).apply {
            setContent {
                WebErrorScreen(statusCode, false, false)
            }
        }
    }

    private fun configureToolbar(toolbar: Toolbar) {
        ActivityUtils.configureToolbar(toolbar)
    }

    companion object
}
