// Stand-in for Hotwire Native's navigator and navigator host (not served here). The host is a
// NavHostFragment whose graph holds the registered fragment destinations; the navigator routes a
// location to the destination its path configuration rule names, with the location as argument.
package dev.hotwire.navigation.navigator

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavOptions
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import dev.hotwire.core.config.Hotwire
import dev.hotwire.core.turbo.session.Session
import dev.hotwire.core.turbo.visit.VisitAction
import dev.hotwire.core.turbo.visit.VisitOptions
import dev.hotwire.navigation.activities.HotwireActivity
import dev.hotwire.navigation.destinations.HotwireDestinationDeepLink
import dev.hotwire.navigation.fragments.HotwireWebFragmentCallbacks

data class NavigatorConfiguration(val name: String, val startLocation: String, val navigatorHostId: Int)

class Navigator(val host: NavigatorHost, val configuration: NavigatorConfiguration) {
    val session = Session()

    /**
     * Reads only the rule's "uri" and "presentation" properties, and either replaces the current
     * entry or pushes a new one. Hotwire Native's navigator also acts on the other presentation
     * values, such as pop, clear_all, replace_root and refresh, and on the modal context, all of
     * which this stub ignores.
     */
    fun route(location: String, options: VisitOptions = VisitOptions()) {
        val properties = Hotwire.config.pathConfiguration.properties(location)
        val destinationId = host.destinationId(properties["uri"] as? String)
        val controller = host.navController
        val current = controller.currentBackStackEntry
        val replace = options.action == VisitAction.REPLACE || properties["presentation"] == "replace"
        if (replace && current != null && current.destination.id == destinationId &&
            current.arguments?.getString(LOCATION) == location
        ) {
            (host.childFragmentManager.fragments.lastOrNull() as? HotwireWebFragmentCallbacks)?.refresh()
            return
        }
        val navOptions = current?.takeIf { replace }?.let { NavOptions.Builder().setPopUpTo(it.destination.id, true).build() }
        controller.navigate(destinationId, bundleOf(LOCATION to location), navOptions)
    }

    companion object {
        const val LOCATION = "location"
    }
}

open class NavigatorHost : NavHostFragment() {
    lateinit var navigator: Navigator
    private val destinationIds = mutableMapOf<String, Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity() as HotwireActivity
        navigator = Navigator(this, activity.navigatorConfigurations().first { it.navigatorHostId == id })
        activity.delegate.registerNavigatorHost(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (destinationIds.isEmpty()) createGraph()
    }

    internal fun destinationId(uri: String?): Int =
        uri?.let(destinationIds::get) ?: destinationIds.getValue(Hotwire.defaultFragmentDestination!!.java.uri)

    private fun createGraph() {
        val provider = navController.navigatorProvider
        val graph = NavGraph(provider.getNavigator(NavGraphNavigator::class.java))
        Hotwire.fragmentDestinations.forEachIndexed { index, destination ->
            val type = destination.java
            val node = if (DialogFragment::class.java.isAssignableFrom(type)) {
                DialogFragmentNavigator.Destination(provider.getNavigator(DialogFragmentNavigator::class.java)).setClassName(type.name)
            } else {
                FragmentNavigator.Destination(provider.getNavigator(FragmentNavigator::class.java)).setClassName(type.name)
            }
            node.id = index + 1
            graph.addDestination(node)
            destinationIds[type.uri] = node.id
        }
        val start = navigator.configuration.startLocation
        graph.setStartDestination(destinationId(Hotwire.config.pathConfiguration.properties(start)["uri"] as? String))
        navController.setGraph(graph, bundleOf(Navigator.LOCATION to start))
    }

    private val Class<*>.uri get() = getAnnotation(HotwireDestinationDeepLink::class.java)!!.uri
}
