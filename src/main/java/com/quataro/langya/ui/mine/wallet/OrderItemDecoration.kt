package com.quataro.langya.ui.mine.wallet

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the recharge order grid: a small even gap around each order card.
 */
class OrderItemDecoration(private val spaceDp: Float = 2f) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spaceDp, view.resources.displayMetrics).toInt()
        outRect.set(space, space, space, space)
    }
}
