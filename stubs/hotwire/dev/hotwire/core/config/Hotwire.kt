// Stand-in for Hotwire Native for Android (dev.hotwire:core, navigation-fragments), which the
// registries here do not serve: a small working replacement holding only what this app calls.
package dev.hotwire.core.config

import android.content.Context
import androidx.fragment.app.Fragment
import dev.hotwire.core.bridge.BridgeComponent
import dev.hotwire.core.bridge.BridgeComponentFactory
import dev.hotwire.core.bridge.BridgeComponentJsonConverter
import dev.hotwire.core.turbo.config.PathConfiguration
import dev.hotwire.navigation.destinations.HotwireDestination
import kotlin.reflect.KClass

class HotwireConfig {
    val pathConfiguration = PathConfiguration()
    var jsonConverter: BridgeComponentJsonConverter? = null
}

object Hotwire {
    val config = HotwireConfig()
    var defaultFragmentDestination: KClass<out Fragment>? = null
    internal var fragmentDestinations: List<KClass<out Fragment>> = emptyList()
    internal var bridgeComponentFactories: List<BridgeComponentFactory<HotwireDestination, BridgeComponent<HotwireDestination>>> = emptyList()

    fun registerFragmentDestinations(vararg destinations: KClass<out Fragment>) {
        fragmentDestinations = destinations.toList()
    }

    fun registerBridgeComponents(vararg factories: BridgeComponentFactory<HotwireDestination, BridgeComponent<HotwireDestination>>) {
        bridgeComponentFactories = factories.toList()
    }

    /**
     * Reads only the bundled asset file, and does so at once. Hotwire Native also loads a cached
     * copy and a remote file.
     */
    fun loadPathConfiguration(context: Context, location: PathConfiguration.Location) {
        config.pathConfiguration.load(context, location)
    }
}
