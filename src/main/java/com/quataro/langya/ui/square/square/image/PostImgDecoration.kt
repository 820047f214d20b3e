/*
 * Adds spacing to a three-column image grid. The column comes from the item's layout position mod
 * 3, and the row from whether that position is 3 or more.
 */
package com.quataro.langya.ui.square.square.image

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quataro.langya.base.BaseApplication
import com.yalantis.ucrop.util.ScreenUtils

/**
 * 三列图片item间距修饰
 **/
class PostImgDecoration : RecyclerView.ItemDecoration() {
    private val margin3 = ScreenUtils.dip2px(BaseApplication.getInstance(), 3.3f)
    private val margin6 = ScreenUtils.dip2px(BaseApplication.getInstance(), 6.7f)
    private val margin4 = ScreenUtils.dip2px(BaseApplication.getInstance(), 4f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val index = parent.getChildLayoutPosition(view)
        // Column 0 gets no left offset, column 1 gets 3.3dp and column 2 gets 6.7dp.
        when (index % 3) {
            1 -> {
                outRect.left = margin3
            }
            2 -> {
                outRect.left = margin6
            }
        }
        // Every row after the first gets a 4dp top gap. For example, position 4 is column 1 in row
        // 2, so it gets left 3.3dp and top 4dp.
        if (index >= 3) {
            outRect.top = margin4
        }

    }
}
