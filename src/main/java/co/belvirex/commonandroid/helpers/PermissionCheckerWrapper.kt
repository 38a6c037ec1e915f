/*
 * True only when the context holds the permission now; a denied or never requested permission
 * reads as false.
 */
package co.belvirex.commonandroid.helpers

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import co.belvirex.commonandroid.sealeds.Permission

class PermissionCheckerWrapper(private val context: Context) {

    fun isPermissionAllowed(permission: Permission) =
        ContextCompat.checkSelfPermission(context, permission.type) == PackageManager.PERMISSION_GRANTED
}
