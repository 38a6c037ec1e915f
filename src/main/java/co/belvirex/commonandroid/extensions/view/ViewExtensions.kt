package co.belvirex.commonandroid.extensions.view

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View = LayoutInflater.from(context).inflate(layoutRes, this, false)

fun View.setVisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

/** A click handler that ignores a second click within [interval] ms, so a double tap acts once. */
fun View.setSafeOnClickListener(interval: Long = 1000, onClick: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= interval) {
            lastClick = now
            onClick(it)
        }
    }
}

/** Shows the view, growing from no height to its own. */
fun View.expandAnimation() {
    measure(View.MeasureSpec.makeMeasureSpec((parent as View).width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
    val height = measuredHeight
    layoutParams.height = 0
    setVisible(true)
    animateHeight(0, height) { layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT }
}

/** Shrinks the view to no height, then hides it. */
fun View.collapseAnimation() = animateHeight(height, 0) { setVisible(false) }

private fun View.animateHeight(from: Int, to: Int, onEnd: () -> Unit) {
    android.animation.ValueAnimator.ofInt(from, to).apply {
        duration = 300
        addUpdateListener {
            layoutParams.height = it.animatedValue as Int
            requestLayout()
        }
        addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                onEnd()
                requestLayout()
            }
        })
        start()
    }
}

fun View.visible() = setVisible(true)
