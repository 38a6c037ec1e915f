/*
 * Builds and at once shows an AlertDialog with two string-resource buttons, each running its own
 * callback; the returned dialog is already visible.
 */
package co.belvirex.app.utils.helpers

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

object DialogHelper {

    /**
     * A back press or outside touch, allowed when cancelable, dismisses without running either
     * callback.
     */
    fun showAlertDialog(
        activity: Activity,
        title: String,
        message: String,
        @StringRes positiveBtn: Int,
        @StringRes negativeBtn: Int,
        positiveCallBack: () -> Unit,
        negativeCallBack: () -> Unit,
        cancelable: Boolean = true
    ): AlertDialog = AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveBtn) { _, _ -> positiveCallBack() }
        .setNegativeButton(negativeBtn) { _, _ -> negativeCallBack() }
        .setCancelable(cancelable)
        .show()
}
