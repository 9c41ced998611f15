/*
 * Shows a Hotwire web page inside a bottom sheet dialog, with a toolbar menu whose submit item is
 * visible only while a form submission is in progress. A failed visit is shown as a Compose error
 * screen built from the HTTP status code, or from -1 when the error is not an HTTP error. On each
 * start, the sheet picks one of three ways to keep its content clear of the keyboard, based on the
 * API level.
 */
package com.prilarex.android.features.web

import com.prilarex.android.R
import app.web.AppWebChromeClient
import app.web.WebErrorScreen

import android.os.Build
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

import dev.hotwire.core.turbo.errors.HttpError
import dev.hotwire.core.turbo.errors.VisitError
import dev.hotwire.core.turbo.webview.HotwireWebChromeClient
import dev.hotwire.navigation.destinations.HotwireDestinationDeepLink
import dev.hotwire.navigation.fragments.HotwireWebBottomSheetFragment

import kotlin.math.max

import logcat.LogPriority
import logcat.logcat

@HotwireDestinationDeepLink(uri = "hotwire://fragment/web/modal/sheet")
class WebBottomSheetFragment : HotwireWebBottomSheetFragment() {

    override fun onViewCreated(
        view: android.view.View,
        savedInstanceState: android.os.Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The menu must be inflated here, after super has set up the view, because the submit-item
        // lookup below searches this menu and quietly finds nothing without it.
        toolbarForNavigation()?.inflateMenu(R.menu.menu)
    }

    /**
     * The chrome client is built from the navigator's session, so it can only be created once the
     * navigator exists.
     */
    override fun createWebChromeClient(): HotwireWebChromeClient = AppWebChromeClient(navigator.session)

    override fun createErrorView(error: VisitError): android.view.View {
        val statusCode =
            when (error) {
                is HttpError -> error.statusCode
                else -> {
                    // Non-HTTP failures have no status code, so they are logged and mapped to -1
                    // for the error screen.
                    logcat(LogPriority.WARN) { "TurboVisitError occurred, non HTTP error: $error" }
                    -1
                }
            }

        return ComposeView(requireContext()).apply {
            setContent {
                // Unlike the single-argument call in WebFragment, this passes two extra false
                // flags, as WebModalFragment also does.
                WebErrorScreen(statusCode, false, false)
            }
        }
    }

    override fun onFormSubmissionStarted(location: String) {
        // The item is looked up again on every call, so a missing toolbar or menu makes this do
        // nothing.
        findSubmitMenuItem()?.isVisible = true
    }

    override fun onFormSubmissionFinished(location: String) {
        findSubmitMenuItem()?.isVisible = false
    }

    private fun findSubmitMenuItem() = toolbarForNavigation()?.menu?.findItem(R.id.submit)

    override fun onStart() {
        super.onStart()
        // Keep the sheet's content clear of the keyboard (and, on API 35+, of the system bars and cutout).
        dialog?.window?.let { window ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                // On API 35+ the window draws edge to edge, so each side is padded by the larger
                // of the system bar and cutout insets, plus the keyboard. For example, a left bar
                // inset of 0 and a left cutout of 80 give a left padding of 80.
                // The bottom takes the largest of the three instead, as the keyboard's inset
                // already holds the navigation bar.
                ViewCompat.setOnApplyWindowInsetsListener(window.decorView.rootView) { view, windowInsets ->
                    val systemBars =
                        windowInsets.getInsets(
                            WindowInsetsCompat.Type.systemBars(),
                        )
                    val displayCutout =
                        windowInsets.getInsets(
                            WindowInsetsCompat.Type.displayCutout(),
                        )
                    val ime = windowInsets.getInsets(WindowInsetsCompat.Type.ime())

                    view.setPadding(
                        max(systemBars.left, displayCutout.left) + ime.left,
                        max(systemBars.top, displayCutout.top) + ime.top,
                        max(systemBars.right, displayCutout.right) + ime.right,
                        max(max(systemBars.bottom, displayCutout.bottom), ime.bottom),
                    )
                    // Returning CONSUMED stops child views from receiving these insets, so they do
                    // not pad a second time on top of the root padding.
                    WindowInsetsCompat.CONSUMED
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Turning off decor fitting makes the app receive the keyboard insets and handle
                // them itself in the listener below.
                WindowCompat.setDecorFitsSystemWindows(window, false)

                ViewCompat.setOnApplyWindowInsetsListener(window.decorView.rootView) { view, windowInsets ->
                    val ime = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
                    // Only the bottom follows the keyboard, and the existing side and top padding
                    // is kept. For example, a keyboard height of 900 gives a bottom padding of
                    // 900, and hiding the keyboard sets it back to 0.
                    view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, ime.bottom)
                    // The insets are passed on unchanged, so child views still receive them.
                    windowInsets
                }
            } else {
                // Below API 30 the window itself is resized for the keyboard, and no insets
                // listener is used.
                @Suppress("DEPRECATION")
                window.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
            }
        }
    }

    companion object
}
