/*
 * Checks that setComposeContent puts a ComposeView into the activity's content frame and shows the
 * given composable there. It also checks that the view tree on the decor view gets the activity as
 * its lifecycle, view model store and saved state registry owner. A second call must reuse that
 * ComposeView and replace its content instead of adding another view.
 */
package com.prilarex.android

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import app.compose.ComposeSetupKt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComposeSetupTest {
    @Suppress("UNCHECKED_CAST")
    private fun content(text: String): Function2<*, *, *> {
        val content: @Composable () -> Unit = { Text(text) }
        return content as Function2<*, *, *>
    }

    @Test
    fun setComposeContentAddsOrReusesTheContentComposeViewWithOwners() {
        // setup() takes the activity through create, start and resume, so the content frame exists
        // before the first call.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val frame = activity.findViewById<ViewGroup>(android.R.id.content)!!

        // Recomposition is asynchronous, so the shown text is polled rather than read at once.
        ComposeSetupKt.setComposeContent(activity, null, content("first"))
        val view = frame.getChildAt(0) as ComposeView
        waitFor { view.texts() == listOf("first") }
        val decor = activity.window.decorView
        assertSame(activity, decor.findViewTreeLifecycleOwner())
        assertSame(activity, decor.findViewTreeViewModelStoreOwner())
        assertSame(activity, decor.findViewTreeSavedStateRegistryOwner())

        // The frame keeps one child, the same instance, and recomposition changes its text to the
        // new content.
        ComposeSetupKt.setComposeContent(activity, null, content("second"))
        assertEquals(1, frame.childCount)
        assertSame(view, frame.getChildAt(0))
        waitFor { view.texts() == listOf("second") }
    }
}
