package app.ui

import android.view.View
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import app.util.findActivity

@Composable
fun SystemBars() {
    val view = LocalView.current
    val isLight = !isSystemInDarkTheme() // dark status icons when light theme
    // Skipped in edit mode, where the view's context need not be an Activity.
    if (!view.isInEditMode) {
        SideEffect {
            applySystemBarStyle(view, isLight)
        }
    }
}

private fun applySystemBarStyle(view: View, isLight: Boolean) {
    // The view's context is, or wraps, the Activity whose window this styles.
    val window = view.context.findActivity()?.window ?: return
    WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = isLight
    WindowCompat.getInsetsController(window, view).isAppearanceLightNavigationBars = isLight
}
