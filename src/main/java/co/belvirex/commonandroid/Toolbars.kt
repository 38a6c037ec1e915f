package co.belvirex.commonandroid

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/** Makes [toolbar] the screen's action bar, with a way back and [title]. */
fun setupToolbar(activity: AppCompatActivity, toolbar: Toolbar, title: String?) {
    activity.setSupportActionBar(toolbar)
    activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    toolbar.setNavigationOnClickListener { activity.onBackPressed() }
    setupToolbarTitle(activity, title)
}

fun setupToolbarTitle(activity: AppCompatActivity, title: String?) {
    activity.supportActionBar?.title = title
}
