/*
 * Holds the main screen's header as a stored composable lambda. It can be passed wherever a
 * composable slot is expected.
 */
package header

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppSurface
import com.prilarex.android.R

object Composables {
    object Header {
        /** The app's name across the top of the main screen. */
        val content: @Composable () -> Unit = {
            AppSurface {
                // statusBarsPadding comes before the 16dp padding, so the title sits below the
                // status bar with a margin on every side.
                Text(
                    text = stringResource(R.string.app_name),
                    modifier = Modifier.fillMaxWidth().statusBarsPadding().padding(16.dp),
                    style = MaterialTheme.typography.titleLarge,
                )
            }
        }
    }
}
