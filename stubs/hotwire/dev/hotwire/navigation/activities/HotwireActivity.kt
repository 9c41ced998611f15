// Stand-in for Hotwire Native's activity and activity delegate (not served here).
package dev.hotwire.navigation.activities

import androidx.appcompat.app.AppCompatActivity
import dev.hotwire.navigation.navigator.Navigator
import dev.hotwire.navigation.navigator.NavigatorConfiguration
import dev.hotwire.navigation.navigator.NavigatorHost

abstract class HotwireActivity : AppCompatActivity() {
    val delegate = HotwireActivityDelegate(this)

    abstract fun navigatorConfigurations(): List<NavigatorConfiguration>
}

class HotwireActivityDelegate(val activity: HotwireActivity) {
    private val navigatorHosts = mutableMapOf<Int, NavigatorHost>()

    /** The navigator of the first configured host that is on screen. */
    val currentNavigator: Navigator?
        get() = activity.navigatorConfigurations().firstNotNullOfOrNull { configuration ->
            navigatorHosts[configuration.navigatorHostId]?.takeIf { it.isAdded }?.navigator
        }

    internal fun registerNavigatorHost(host: NavigatorHost) {
        navigatorHosts[host.id] = host
    }
}
