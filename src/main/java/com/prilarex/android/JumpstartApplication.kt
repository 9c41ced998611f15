/*
 * Sets up the app at startup: the Hilt-based onCreate runs between the Sentry app-start metric
 * calls, then logcat logging is installed on debuggable builds and WebView remote debugging is
 * switched off.
 */
package com.prilarex.android

import android.webkit.WebView
import app.di.HiltBaseApplication
import io.sentry.android.core.performance.AppStartMetrics
import logcat.AndroidLogcatLogger
import logcat.LogPriority
import logcat.logcat

class JumpstartApplication : HiltBaseApplication() {
    override fun onCreate() {
        // Marked before super.onCreate and closed after the other setup, so the measured startup
        // span includes all of it.
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()
        configureLogging()
        disableWebViewDebugging()
        AppStartMetrics.onApplicationPostCreate(this)
    }

    private fun configureLogging() {
        AndroidLogcatLogger.installOnDebuggableApp(this, LogPriority.VERBOSE)
    }

    private fun disableWebViewDebugging() {
        try {
            WebView.setWebContentsDebuggingEnabled(false)
        } catch (e: Exception) {
            // Failure is only logged at DEBUG, so startup continues.
            logcat(LogPriority.DEBUG) { "WebView initialization error: ${e.message}" }
        }
    }
}
