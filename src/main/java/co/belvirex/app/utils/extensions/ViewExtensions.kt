package co.belvirex.app.utils.extensions

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/** Keeps the view, in a ConstraintLayout, at [ratio] ("width:height"). */
fun View.setConstraintAspectRatio(ratio: String) {
    layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply { dimensionRatio = ratio }
}
