/*
 * Passes Hotwire's global path configuration to the injected JumpstartConfiguration each time the
 * fragment is created, after the base class's onCreate has run.
 */
package com.prilarex.android.main

import android.os.Bundle
import core.JumpstartConfiguration
import dagger.hilt.android.AndroidEntryPoint
import dev.hotwire.core.config.Hotwire
import javax.inject.Inject

@AndroidEntryPoint
class MainSessionNavHostFragment : Hilt_MainSessionNavHostFragment() {
    @Inject lateinit var jumpstartConfiguration: JumpstartConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        jumpstartConfiguration.addPathConfiguration(Hotwire.config.pathConfiguration)
    }
}
