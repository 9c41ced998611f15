package app.ui

import android.app.Activity
import android.view.View
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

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
    // Requires an Activity context. Any other context makes this cast throw.
    val window = (view.context as Activity).window
    WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = isLight
    WindowCompat.getInsetsController(window, view).isAppearanceLightNavigationBars = isLight
}
