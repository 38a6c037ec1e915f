@file:JvmName("LiveDataExtensions")
package co.belvirex.commonandroid.extensions.livedata

import androidx.lifecycle.MutableLiveData

/** Hands the current value on again, so that observers redraw it. */
fun <T> MutableLiveData<T>.refresh() {
    value = value
}
