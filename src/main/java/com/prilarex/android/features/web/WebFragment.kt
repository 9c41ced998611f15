/*
 * Base Hotwire web screen, with fields injected by Hilt. It uses the same menu inflation,
 * submit-item toggling and status-code error screen as the bottom sheet. In two cases it sends the
 * user to the app home URL and replaces the current visit: on start when no user is signed in and
 * jumpstart is enabled, and when a visit fails with Unauthorized. All other visit errors go to the
 * base class handler. WebModalFragment extends this class.
 */
package com.prilarex.android.features.web

import com.prilarex.android.R
import core.JumpstartConfiguration
import repositories.UserRepository
import urls.AppUrls
import app.web.AppWebChromeClient
import app.web.WebErrorScreen

import androidx.compose.ui.platform.ComposeView

import dagger.hilt.android.AndroidEntryPoint

import dev.hotwire.core.turbo.errors.HttpError
import dev.hotwire.core.turbo.errors.VisitError
import dev.hotwire.core.turbo.visit.VisitAction
import dev.hotwire.core.turbo.visit.VisitOptions
import dev.hotwire.core.turbo.webview.HotwireWebChromeClient
import dev.hotwire.navigation.destinations.HotwireDestinationDeepLink
import dev.hotwire.navigation.fragments.HotwireWebFragment

import javax.inject.Inject

import logcat.LogPriority
import logcat.logcat

@AndroidEntryPoint
@HotwireDestinationDeepLink(uri = "hotwire://fragment/web")
open class WebFragment : Hilt_WebFragment() {
    @Inject lateinit var appUrls: AppUrls

    @Inject lateinit var userRepository: UserRepository

    @Inject lateinit var jumpstartConfiguration: JumpstartConfiguration

    override fun onViewCreated(
        view: android.view.View,
        savedInstanceState: android.os.Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        toolbarForNavigation()?.inflateMenu(R.menu.menu)
    }

    override fun createWebChromeClient(): HotwireWebChromeClient = AppWebChromeClient(navigator.session)

    override fun createErrorView(error: VisitError): android.view.View {
        val statusCode =
            when (error) {
                is HttpError -> error.statusCode
                else -> {
                    logcat(LogPriority.WARN) { "TurboVisitError occurred, non HTTP error: $error" }
                    -1
                }
            }

        return ComposeView(requireContext()).apply {
            setContent {
                WebErrorScreen(statusCode)
            }
        }
    }

    override fun onFormSubmissionStarted(location: String) {
        findSubmitMenuItem()?.isVisible = true
    }

    override fun onFormSubmissionFinished(location: String) {
        findSubmitMenuItem()?.isVisible = false
    }

    private fun findSubmitMenuItem() = toolbarForNavigation()?.menu?.findItem(R.id.submit)

    override fun onStart() {
        super.onStart()
        // This is checked on every start, not only the first one, so coming back to the screen
        // after signing out also reroutes.
        if (!userRepository.isSignedIn() && jumpstartConfiguration.isEnabled) {
            routeToAppHome()
        }
    }

    override fun onVisitErrorReceived(
        location: String,
        error: VisitError,
    ) {
        when (error) {
            // Only Unauthorized is matched. Any other client or server error falls through to the
            // default handling.
            HttpError.ClientError.Unauthorized -> routeToAppHome()
            else -> super.onVisitErrorReceived(location, error)
        }
    }

    private fun routeToAppHome() {
        // The replace action swaps out the current visit rather than pushing the home page on top
        // of it.
        navigator.route(appUrls.homeUrl(), VisitOptions(action = VisitAction.REPLACE))
    }

    companion object
}
