/*
 * Draws a full-width filled button that shows either a string-resource label or a progress
 * spinner. The loading flag both swaps the content and disables the button.
 */
package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import dimens.buttonLabelPadding
import dimens.buttonProgressPadding
import dimens.buttonTopPadding

/**
 * labelRes is resolved with stringResource, so it must be a string resource id.
 */
@Composable
internal fun PrimaryFilledButton(
    modifier: Modifier = Modifier,
    labelRes: Int,
    loading: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // The caller's modifier comes first, then full width and top padding are added. While loading,
    // enabled is forced false, so loading=true with enabled=true still ignores clicks.
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(top = buttonTopPadding),
        enabled = !loading && enabled,
        shape = RoundedCornerShape(8.dp)
    ) {
        // The spinner takes the label's place rather than drawing over it.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.padding(buttonProgressPadding)
            )
        } else {
            Text(
                text = stringResource(labelRes),
                modifier = Modifier.padding(buttonLabelPadding),
                color = MaterialTheme.colorScheme.onPrimary,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}
