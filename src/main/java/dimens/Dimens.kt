/*
 * Fixed spacing sizes for buttons, their progress indicator and label.
 */
package dimens

import androidx.compose.ui.unit.dp

val buttonTopPadding = 16.dp
val buttonProgressPadding = 4.dp
val buttonLabelPadding = 8.dp
