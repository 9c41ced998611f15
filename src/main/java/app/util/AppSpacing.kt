package app.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object AppSpacing {
    val itemSpacing: Dp = 8.dp

    fun screenPadding(): Dp = 16.dp

    /** The width of the error screen's column. */
    fun contentPadding(): Dp = 320.dp
}

/** The Activity this context is or wraps, if any. */
tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
