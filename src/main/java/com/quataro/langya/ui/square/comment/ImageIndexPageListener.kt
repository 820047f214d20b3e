/*
 * Updates the activity's image counter when a page is selected, one-based over the item count:
 * position 2 of 5 shows 3/5.
 */
package com.quataro.langya.ui.square.comment

import androidx.viewpager.widget.ViewPager

class ImageIndexPageListener(
	private val items: List<Any>,
	private val activity: CommentActivity
) : ViewPager.OnPageChangeListener {
	override fun onPageScrollStateChanged(state: Int) {

	}

	override fun onPageScrolled(
		position: Int, positionOffset: Float,
		positionOffsetPixels: Int
	) {

	}

	override fun onPageSelected(position: Int) {
		activity.tv_img_index_head.text = "${position + 1}/${items.size}"
	}
}
