/*
 * Home web screen that inflates its own web_home layout and returns false from
 * shouldObserveTitleChanges, so the page's title is not used as the screen title.
 */
package com.prilarex.android.features.web

import com.prilarex.android.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import dagger.hilt.android.AndroidEntryPoint

import dev.hotwire.navigation.destinations.HotwireDestinationDeepLink
import dev.hotwire.navigation.fragments.HotwireWebFragment

@AndroidEntryPoint
@HotwireDestinationDeepLink(uri = "hotwire://fragment/web/home")
class WebHomeFragment : Hilt_WebHomeFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.web_home, container, false)

    override fun shouldObserveTitleChanges() = false
}
