package co.belvirex.commonui.extensions.activity

import android.app.Activity

/** The screen slides in as it opens. */
fun Activity.setSlideAnimation() {
    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out)
}
