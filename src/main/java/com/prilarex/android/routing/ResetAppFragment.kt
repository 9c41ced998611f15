/*
 * Fragment destination that clears everything on start. It calls clearSession, which clears
 * cookies, forgets the push token and sets LoggedOut. Then it resets Hotwire's session and routes
 * to the main URL.
 */
package com.prilarex.android.routing

import dagger.hilt.android.AndroidEntryPoint
import dev.hotwire.core.turbo.visit.VisitAction
import dev.hotwire.core.turbo.visit.VisitOptions
import dev.hotwire.navigation.destinations.HotwireDestinationDeepLink
import javax.inject.Inject
import repositories.UserRepository
import setup.HotwireInitializer
import urls.AppUrls

/** Reached by the reset-app path: signs the user out here, resets Hotwire and shows the main URL. */
@AndroidEntryPoint
@HotwireDestinationDeepLink(uri = "hotwire://fragment/reset_app")
class ResetAppFragment : Hilt_ResetAppFragment() {
    @Inject lateinit var appUrls: AppUrls

    @Inject lateinit var userRepository: UserRepository

    @Inject lateinit var hotwireInitializer: HotwireInitializer

    /**
     * Runs on every start, not only the first, so returning to this fragment resets again.
     */
    override fun onStart() {
        super.onStart()
        userRepository.clearSession()
        // Clears the cookies a second time and drops the session's visit state before the new
        // visit.
        hotwireInitializer.reset(navigator.session)
        // REPLACE swaps out this destination instead of pushing over it, so Back does not return
        // to the reset screen.
        navigator.route(appUrls.mainUrl(), VisitOptions(action = VisitAction.REPLACE))
    }
}
