package com.quataro.langya.ui.mine.vip

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the VIP plan grid: every plan card gets the same gap on each side.
 */
class VipSuitDecoration(private val spaceDp: Float = 5f) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spaceDp, view.resources.displayMetrics).toInt()
        outRect.set(space, space, space, space)
    }
}
