// Stand-in for Hotwire Native's destinations (not served here).
package dev.hotwire.navigation.destinations

import androidx.fragment.app.Fragment
import dev.hotwire.core.bridge.BridgeDestination
import dev.hotwire.navigation.navigator.Navigator
import dev.hotwire.navigation.navigator.NavigatorHost

/** The uri by which path configuration rules name a fragment destination. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class HotwireDestinationDeepLink(val uri: String)

interface HotwireDestination : BridgeDestination {
    val fragment: Fragment
        get() = this as Fragment

    /** The navigator of the host this destination was navigated in. */
    val navigator: Navigator
        get() = generateSequence(fragment.parentFragment) { it.parentFragment }
            .filterIsInstance<NavigatorHost>().first().navigator

    val location: String
        get() = fragment.requireArguments().getString("location").orEmpty()
}
