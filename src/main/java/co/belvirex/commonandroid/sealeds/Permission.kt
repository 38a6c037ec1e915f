/*
 * The permissions the app checks, each carrying the manifest permission name that
 * checkSelfPermission takes as type.
 */
package co.belvirex.commonandroid.sealeds

import android.Manifest

sealed class Permission(val type: String) {
    object Camera : Permission(Manifest.permission.CAMERA)
    object RecordAudio : Permission(Manifest.permission.RECORD_AUDIO)
    object Location : Permission(Manifest.permission.ACCESS_FINE_LOCATION)
    object Notifications : Permission(Manifest.permission.POST_NOTIFICATIONS)
}
