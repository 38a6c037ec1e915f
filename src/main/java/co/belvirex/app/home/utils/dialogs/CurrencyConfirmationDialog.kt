/*
 * Shows a confirmation alert for a shopping currency and passes the user's choice to one of the
 * two callbacks given at construction. The currency fills the localized message, and DialogHelper
 * shows it with confirm and cancel buttons.
 */
package co.belvirex.app.home.utils.dialogs

import android.app.Activity
import co.belvirex.app.R
import co.belvirex.app.utils.helpers.DialogHelper

class CurrencyConfirmationDialog(
    private val currency: String,
    private val positiveCallBack: () -> Unit,
    private val negativeCallBack: () -> Unit
) {

    fun showDialog(activity: Activity) {

        val title = activity.getString(R.string.a_confirm)

        // The currency string is passed as the format argument of the string resource.
        val message = activity.getString(R.string.a_confirm_shopping_currency, currency)

        DialogHelper.showAlertDialog(
            activity = activity,
            title = title,
            message = message,
            positiveBtn = R.string.label_confirm, negativeBtn = R.string.label_cancel,
            positiveCallBack = { positiveCallBack() }, negativeCallBack = { negativeCallBack() },
            cancelable = false)
    }
}
