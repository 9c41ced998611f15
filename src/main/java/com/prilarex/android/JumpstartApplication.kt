package com.prilarex.android

import android.webkit.WebView
import app.di.HiltBaseApplication
import io.sentry.android.core.performance.AppStartMetrics
import logging.LogLevel
import logging.LogSetup
import logging.LogTags
import logging.Logger

class JumpstartApplication : HiltBaseApplication() {
    override fun onCreate() {
        // Sentry's start metrics bracket all of onCreate, so the measured app start includes Hilt,
        // logging and WebView setup.
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()
        configureLogging()
        disableWebViewDebugging()
        AppStartMetrics.onApplicationPostCreate(this)
    }

    private fun configureLogging() {
        LogSetup.logger.setup(this, LogLevel.VERBOSE)
    }

    private fun disableWebViewDebugging() {
        // A WebView failure here is only logged at DEBUG and never stops startup.
        try {
            WebView.setWebContentsDebuggingEnabled(false)
        } catch (e: Exception) {
            val priority = LogLevel.DEBUG
            val logger = Logger.registry.current()
            if (logger.isLoggable(priority)) {
                logger.log(priority, LogTags.tagOf(this), "WebView initialization error: ${e.message}")
            }
        }
    }
}
