/*
 * Shows a non-cancelable Material alert holding the message, whose OK button is the only way to
 * dismiss it.
 */
package app.ui

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

fun Context.showMessageDialog(message: String) {
    MaterialAlertDialogBuilder(this).setMessage(message)
        .setPositiveButton(getString(android.R.string.ok)) { dialog, _ -> dialog.cancel() }
        .setCancelable(false).create().show()
}
