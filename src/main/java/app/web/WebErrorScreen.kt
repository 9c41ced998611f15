/*
 * Renders an error panel for a failed web load. The title gets the numeric code appended when it
 * is positive, and the subtitle is chosen from the code by errorMessageId. For code 426 only, a
 * button opens the app's store listing. constrainToParentViewport switches between filling the
 * parent's height and a fixed 200dp height. openStoreListing tries the market: scheme first and
 * falls back to the web listing.
 */
package app.web

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.di.StringResourceIds
import app.theme.AppSurface
import app.ui.PrimaryFilledButton
import app.util.AppSpacing
import app.util.findActivity
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

@Composable
fun WebErrorScreen(
    errorCode: Int,
    constrainToParentViewport: Boolean = true,
    showGenericMessageForUnknownCode: Boolean = true
) {
    AppSurface {
        val context = LocalContext.current
        val viewportModifier = if (constrainToParentViewport) {
            Modifier.fillMaxHeight()
        } else {
            Modifier.height(200.dp)
        }
        Box(
            modifier = Modifier
                .padding(AppSpacing.screenPadding())
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background)
                .then(viewportModifier),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .width(AppSpacing.contentPadding())
                    .padding(AppSpacing.screenPadding()),
                verticalArrangement = Arrangement.spacedBy(AppSpacing.itemSpacing), horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Codes of zero or below leave the title bare, while 404 yields the title followed
                // by " (404)".
                val codePart = if (errorCode > 0) {
                    " ($errorCode)"
                } else {
                    ""
                }
                Text(
                    text = stringResource(StringResourceIds.errorTitle) + codePart,
                    style = MaterialTheme.typography.titleLarge,
                    color = MaterialTheme.colorScheme.onBackground,
                    textAlign = TextAlign.Center
                )
                // For example, 418 maps to clientError and 503 to serverError. A code of 0 maps to
                // fallbackMessage when the flag is false.
                val subtitleRes = errorMessageId(errorCode, showGenericMessageForUnknownCode)
                Text(
                    text = stringResource(subtitleRes),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onBackground,
                    textAlign = TextAlign.Center
                )
                // The button needs an Activity to start the store intent from. If findActivity
                // returns null, the button is not shown, while the upgradeRequired subtitle still
                // is.
                val activity = context.findActivity()
                if (errorCode == 426 && activity != null) {
                    PrimaryFilledButton(
                        modifier = Modifier.padding(AppSpacing.itemSpacing),
                        labelRes = StringResourceIds.upgradeAction,
                        onClick = { activity.openStoreListing() }
                    )
                }
            }
        }
    }
}

@StringRes
private fun errorMessageId(errorCode: Int, showGenericMessageForUnknownCode: Boolean): Int {
    // The branches are tested in order, so 401, 403, 404 and 426 must stay above the 400 until 500
    // range, which would otherwise capture them as clientError.
    return when (errorCode) {
        401 -> StringResourceIds.unauthorized
        403 -> StringResourceIds.forbidden
        404 -> StringResourceIds.notFound
        426 -> StringResourceIds.upgradeRequired
        in 400 until 500 -> StringResourceIds.clientError
        in 500 until 600 -> StringResourceIds.serverError
        else -> if (showGenericMessageForUnknownCode) {
            StringResourceIds.genericMessage
        } else {
            StringResourceIds.fallbackMessage
        }
    }
}

private fun Activity.openStoreListing() {
    try {
        // Throws ActivityNotFoundException when no installed app handles the market: scheme, and
        // the catch block below handles that case.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app")))
    } catch (exception: ActivityNotFoundException) {
        // The second startActivity call sits outside the try. If no app handles the https link
        // either, that exception propagates to the button's onClick.
        logcat("WebErrorScreen", LogPriority.WARN) { exception.asLog() }
        // No store app handles market links, so open the web listing instead.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")))
    }
}
