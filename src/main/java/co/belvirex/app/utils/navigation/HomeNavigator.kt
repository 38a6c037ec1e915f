package co.belvirex.app.utils.navigation

import android.app.Activity
import co.belvirex.commonui.enums.AddressableActivities

object HomeNavigator {

    /** Opens home with [data] as its extras, e.g. showCart. */
    fun openHomeActivity(activity: Activity, data: Map<String, String?>? = null) {
        activity.startActivity(AddressableActivities.HOME_ACTIVITY.getIntentFor(activity.packageName).apply {
            data?.forEach { (key, value) -> putExtra(key, value) }
        })
    }
}
