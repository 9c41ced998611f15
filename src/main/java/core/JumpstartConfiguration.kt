package core

import com.prilarex.android.http.models.NavigationTabData
import dev.hotwire.core.turbo.config.PathConfiguration
import dev.hotwire.core.turbo.config.PathConfigurationProperties
import dev.hotwire.core.turbo.config.PathConfigurationRule
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The app's native setup around the web app: its bottom tabs (paths resolved against the base
 * URL) and its path rules. When disabled, the signed-out redirect and the single-tab rule are off.
 */
class JumpstartConfiguration @JvmOverloads constructor(
    baseUrl: String,
    val isEnabled: Boolean = true,
    tabs: List<NavigationTabData> = TABS,
) {
    val tabs: List<NavigationTabData> = tabs.map { it.copy(path = baseUrl.toHttpUrl().resolve(it.path).toString()) }

    /** Adds the app's rules, each once, so its paths open the matching fragments. */
    fun addPathConfiguration(pathConfiguration: PathConfiguration) {
        RULES.filterNot(pathConfiguration.rules::contains).forEach(pathConfiguration.rules::add)
    }

    private companion object {
        val TABS = listOf(
            NavigationTabData(title = "Home", path = "/", icon = "home"),
            NavigationTabData(title = "Notifications", path = "/notifications", icon = "notifications", showNotificationBadge = true),
            NavigationTabData(title = "Account", path = "/account", icon = "settings"),
        )

        fun rule(uri: String, context: String, vararg patterns: String) =
            PathConfigurationRule(patterns.toList(), PathConfigurationProperties(mapOf("uri" to uri, "context" to context)))

        val RULES = listOf(
            rule("hotwire://fragment/web/home", "default", "^/$"),
            rule("hotwire://fragment/web/modal", "modal", "/new$", "/edit$"),
            rule("hotwire://fragment/web/modal/sheet", "modal", "/sheet$"),
            rule("hotwire://fragment/reset_app", "default", "^/reset_app$"),
        )
    }
}
