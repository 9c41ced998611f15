package util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.findActivity
import com.prilarex.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.plus

object ActivityUtils {
    /** A modal's toolbar: a close icon that goes back. */
    fun configureToolbar(toolbar: Toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_close)
        toolbar.setNavigationContentDescription(android.R.string.cancel)
        toolbar.setNavigationOnClickListener {
            (toolbar.context.findActivity() as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    /** Notifications are on for the app and, from API 33, the permission is granted. */
    fun canShowNotification(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled() && context.isNotificationPermissionGranted()
}

object ViewModelScopes {
    /** The view model's scope, with [job] as parent of its work when one is given. */
    fun scope(viewModel: ViewModel, job: Job?): CoroutineScope =
        job?.let { viewModel.viewModelScope + it } ?: viewModel.viewModelScope
}

/** POST_NOTIFICATIONS is granted; before API 33 there is no such permission to ask for. */
fun Context.isNotificationPermissionGranted(): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
        ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
