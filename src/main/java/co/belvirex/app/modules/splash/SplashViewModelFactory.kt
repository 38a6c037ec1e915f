/*
 * Gets the splash view model scoped to the activity. The factory runs only when the activity's
 * store has none, so a recreated activity reuses the existing one.
 */
package co.belvirex.app.modules.splash

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

fun createSplashViewModel(activity: AppCompatActivity): SplashViewModel =
    ViewModelProvider(activity, viewModelFactory { initializer { SplashViewModel() } })[SplashViewModel::class.java]
