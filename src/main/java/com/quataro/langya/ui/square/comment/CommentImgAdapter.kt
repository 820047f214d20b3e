/*
 * Pages through ResourceBean images in a ViewPager, loading each path into an inflated view;
 * tapping one opens ImagePreviewActivity with all the paths and the tapped index. A null list
 * gives zero pages.
 */
package com.quataro.langya.ui.square.comment

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.quataro.image.ImageLoad
import com.quataro.image.ImageLoadView
import com.quataro.langya.R
import com.quataro.langya.bean.ResourceBean
import com.quataro.langya.ui.square.previewimage.ImagePreviewActivity
import com.quataro.langya.utils.ClickController

import java.io.Serializable

/**
 * 动态图片适配器
 */
class CommentImgAdapter(
	private val resourceBeans: List<ResourceBean>?,
	private val context: Context
) :
	PagerAdapter() {
	/**
	 * @return 资源数量
	 */
	override fun getCount(): Int {
		return resourceBeans?.size ?: 0
	}

	/**
	 * 判断是否是由对象生成界面
	 *
	 * @return 是否是由对象生成界面
	 */
	override fun isViewFromObject(view: View, objectView: Any): Boolean {
		// instantiateItem returns the inflated view itself as the page key, so an identity
		// comparison matches each page to its view.
		return view === objectView
	}

	/**
	 * 销毁一个条目的页面
	 */
	override fun destroyItem(container: ViewGroup, position: Int, objectView: Any) {
		container.removeView(objectView as View)
	}

	/**
	 * Filled in init from the same beans in the same order, so an index in this list matches the
	 * page position sent to the preview.
	 */
	private var imagePathList: ArrayList<String> = ArrayList()

	init {
		if (resourceBeans != null) {
			for (bean in resourceBeans) {
				imagePathList.add(bean.path)
			}
		}
	}

	/**
	 * 初始化一个条目的页面
	 *
	 * @param position  索引位置
	 */
	override fun instantiateItem(container: ViewGroup, position: Int): Any {
		val view = LayoutInflater.from(context)
			.inflate(R.layout.item_square_detail_image, null)
		val imageView = view.findViewById<ImageLoadView>(R.id.iv_image)
		ImageLoad.getInstance().loadImg(
			context,
			resourceBeans!![position].path, imageView
		)
		imageView.setOnClickListener {
			if (ClickController.isFastClick()) {
				return@setOnClickListener
			}
			context.startActivity(
				Intent().apply {
					// ArrayList is Serializable, so the whole path list travels in the Intent
					// under imagePathList, with position as the starting index.
					putExtra("imagePathList", imagePathList as Serializable)
					putExtra("position", position)
					setClass(context, ImagePreviewActivity::class.java)
				})
		}
		container.addView(view)
		return view
	}
}
