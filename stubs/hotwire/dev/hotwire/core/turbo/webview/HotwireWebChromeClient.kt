// Stand-in for Hotwire Native's chrome client (not served here): a WebChromeClient that knows
// its navigator's session.
package dev.hotwire.core.turbo.webview

import android.webkit.WebChromeClient
import dev.hotwire.core.turbo.session.Session

open class HotwireWebChromeClient(val session: Session) : WebChromeClient()
