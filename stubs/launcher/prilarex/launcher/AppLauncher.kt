// The app's start here: Robolectric plays the Android host. It starts the web server stand-in,
// points the app's base URL at it, launches MainActivity by its launcher intent (the application
// comes from the manifest), lets it run, prints what the main screen shows and saves a screenshot.
// Run by `mvn -B -Pstart test` (see the README); it is not one of the project's tests.
package prilarex.launcher

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.modules.BaseUrlFactory
import com.prilarex.android.R
import com.prilarex.android.main.MainActivity
import java.io.File
import prilarex.server.StandInServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppLauncher {
    @Test
    fun launch() {
        val server = StandInServer().start()
        System.setProperty(BaseUrlFactory.PROPERTY, server.url)
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val component = app.packageManager.resolveActivity(launcher, 0)!!.activityInfo
        val activity = Robolectric.buildActivity(Class.forName(component.name) as Class<MainActivity>, launcher).setup().get()

        val end = System.currentTimeMillis() + RUN_MILLIS
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        val root = activity.window.decorView
        val page = root.all(WebView::class.java).firstNotNullOfOrNull { shadowOf(it).lastLoadDataWithBaseURL }
        val bar = activity.findViewById<ComposeView>(R.id.nav_host_bottom)!!
        println("Main screen of ${app.getString(R.string.app_name)} at ${server.url}")
        println("  header: ${activity.findViewById<ComposeView>(R.id.jumpstart_header)!!.texts().joinToString(" ")}")
        println("  toolbar: ${root.all(Toolbar::class.java).joinToString { it.title.toString() }}")
        println("  page: ${page?.baseUrl} \"${page?.data?.let { Regex("<title>(.*?)</title>").find(it)?.groupValues?.get(1) }}\"")
        println("  tabs: ${if (bar.visibility == View.VISIBLE) bar.texts().distinct().joinToString(", ") else "hidden (signed out)"}")

        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        val file = File("target/main-screen.png")
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: ${file.absolutePath} (${root.width}x${root.height})")
        server.stop()
    }

    private fun <T : View> View.all(type: Class<T>): List<T> =
        (if (type.isInstance(this)) listOf(type.cast(this)!!) else emptyList()) +
            (if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all(type) } else emptyList())

    private fun ComposeView.texts(): List<String> {
        fun collect(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::collect)
        return if (childCount == 0) emptyList() else collect((getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
    }

    private companion object {
        const val RUN_MILLIS = 3000L
    }
}
