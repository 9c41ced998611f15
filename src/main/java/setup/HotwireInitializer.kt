/*
 * Configures Hotwire's global settings in one place. initialize sets the JSON converter, loads the
 * bundled path configuration and registers the fragment destinations. It then registers the bridge
 * components, handing those that need app objects the injected repositories and store. reset
 * clears the WebView cookies for the app and resets a navigator's session. Hotwire.config and the
 * registrations are process-wide, so initialize is meant to run before any navigator or page needs
 * them.
 */
package setup

import android.content.Context
import app.messaging.NotificationBadgeStore
import app.network.DataDirProvider
import com.prilarex.android.components.GetTimezoneComponent
import com.prilarex.android.components.HeaderButtonComponent
import com.prilarex.android.components.NotificationBadgeComponent
import com.prilarex.android.components.SignOutComponent
import com.prilarex.android.features.web.WebBottomSheetFragment
import com.prilarex.android.features.web.WebFragment
import com.prilarex.android.features.web.WebHomeFragment
import com.prilarex.android.features.web.WebModalFragment
import com.prilarex.android.routing.ResetAppFragment
import coroutines.AppDispatchers
import dev.hotwire.core.bridge.BridgeComponentFactory
import dev.hotwire.core.bridge.KotlinXJsonConverter
import dev.hotwire.core.config.Hotwire
import dev.hotwire.core.turbo.config.PathConfiguration
import dev.hotwire.core.turbo.session.Session
import repositories.UserRepository
import urls.AppUrls

/** Sets Hotwire up for the app: its JSON converter, bridge components, fragments and path rules. */
class HotwireInitializer(
    private val context: Context,
    private val dispatchers: AppDispatchers,
    private val userRepository: UserRepository,
    private val appUrls: AppUrls,
    private val notificationBadgeStore: NotificationBadgeStore,
    private val dataDirProvider: DataDirProvider,
) {
    /**
     * Every registration here replaces Hotwire's global state, so later calls overwrite earlier
     * ones.
     */
    fun initialize() {
        // Bridge message data is decoded with this converter, so it is set before the components
        // are registered.
        Hotwire.config.jsonConverter = KotlinXJsonConverter()
        // Only the bundled asset is given as the location for path rules.
        Hotwire.loadPathConfiguration(context, PathConfiguration.Location(assetFilePath = "json/configuration.json"))
        // Destination used for any URL whose path rules name no fragment URI.
        Hotwire.defaultFragmentDestination = WebFragment::class
        // Each class carries a HotwireDestinationDeepLink URI, and path-rule URIs are matched
        // against these.
        Hotwire.registerFragmentDestinations(
            WebFragment::class,
            WebHomeFragment::class,
            WebModalFragment::class,
            WebBottomSheetFragment::class,
            ResetAppFragment::class,
        )
        // Names must match the component names the web pages use. sign-out and notification-badge
        // are built in lambdas that capture this object's dependencies.
        Hotwire.registerBridgeComponents(
            BridgeComponentFactory("get-timezone", ::GetTimezoneComponent),
            BridgeComponentFactory("header-button", ::HeaderButtonComponent),
            BridgeComponentFactory("sign-out") { name, delegate ->
                SignOutComponent(name, delegate, userRepository, appUrls, dispatchers)
            },
            BridgeComponentFactory("notification-badge") { name, delegate ->
                NotificationBadgeComponent(name, delegate, notificationBadgeStore)
            },
        )
    }

    /** Starts Hotwire over: the WebView's session for the app goes and [session] forgets its visits. */
    fun reset(session: Session) {
        // Cookies go first and are flushed to storage, so the next visit carries no session.
        dataDirProvider.clear()
        // Drops the session's visit state so the following route starts fresh.
        session.reset()
    }
}
