/*
 * Displays a set of images full screen. The image paths and a start index are read from the
 * launching Intent, and the images are paged through in a PreviewViewPager while the title shows
 * "current/total". SimpleFragmentAdapter inflates one page per image, keeps those views in a
 * SparseArray keyed by position, loads each image with UIUtil.loadImg and finishes the activity
 * when an image is tapped. The loading dialog helpers create a PictureLoadingDialog only when
 * first needed and act only while the activity is not finishing.
 */
package com.quataro.langya.ui.square.previewimage

import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.dialog.PictureLoadingDialog
import com.luck.picture.lib.photoview.PhotoView
import com.luck.picture.lib.widget.PreviewViewPager
import com.quataro.langya.R
import com.quataro.langya.base.BaseActivity
import com.quataro.langya.utils.UIUtil

class ImagePreviewActivity() : BaseActivity() {
    private var position: Int = 0
    private lateinit var resourceBeanList:ArrayList<String>
    private var mLoadingDialog: PictureLoadingDialog? = null


    override fun initContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_image_preview)
    }

    override fun initView() {
        ImmersionBar.with(this).init()
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.left_back).setOnClickListener { finish() }
    }

    /**
     * Reads the "imagePathList" and "position" extras, with the position defaulting to 0. The
     * title is one-based, so start position 2 of 5 images shows "3/5".
     */
    override fun initData() {
        window.decorView.setBackgroundColor(resources.getColor(R.color.black))
        resourceBeanList = intent.getStringArrayListExtra("imagePathList")
        position = intent.getIntExtra("position",0)
        //设置预览的图片
        val adapter = SimpleFragmentAdapter(resourceBeanList,this)
        findViewById<PreviewViewPager>(R.id.preview_pager).adapter = adapter
        // The adapter is attached before currentItem is set, so the pager already has pages to
        // move to.
        findViewById<PreviewViewPager>(R.id.preview_pager).currentItem = position
        findViewById<TextView>(R.id.picture_title).text = "${position+1}/${resourceBeanList.size}"

        findViewById<PreviewViewPager>(R.id.preview_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // The page index is zero-based, hence the +1 in the title. The stored position follows
            // the page the user is on.
            override fun onPageSelected(position: Int) {
                findViewById<TextView>(R.id.picture_title).text = getString(R.string.picture_preview_image_num,position+1,resourceBeanList.size)
                this@ImagePreviewActivity.position = position
            }
        })
    }

    /**
     * 打开loading
     */
    fun showPleaseDialog() {
        // If the dialog is already showing, it is dismissed and then shown again. Exceptions are
        // only printed.
        try {
            if (!isFinishing) {
                if (mLoadingDialog == null) {
                    mLoadingDialog = PictureLoadingDialog(this)
                }
                if (mLoadingDialog!!.isShowing) {
                    mLoadingDialog!!.dismiss()
                }
                mLoadingDialog!!.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 关闭Dialog
     */
    fun dismissDialog() {
        // If dismissing throws, the reference is dropped so the next showPleaseDialog builds a new
        // dialog.
        if (!isFinishing) {
            try {
                if (mLoadingDialog != null && mLoadingDialog!!.isShowing) {
                    mLoadingDialog!!.dismiss()
                }
            } catch (e: java.lang.Exception) {
                mLoadingDialog = null
                e.printStackTrace()
            }

        }
    }

    /**
     * Turns each path in images into one pager page. The context must be an ImagePreviewActivity,
     * because tapping an image casts it to finish the activity.
     */
    class SimpleFragmentAdapter(val images: List<String>, var context: Context) : PagerAdapter() {

        /**
         * Holds page views by position for reuse, up to MAX_CACHE_SIZE before entries start being
         * dropped in destroyItem.
         */
        private var mCacheView: SparseArray<View>? = SparseArray()

        companion object {
            private const val MAX_CACHE_SIZE = 20
        }

        private fun clear() {
            if (mCacheView != null) {
                mCacheView?.clear()
                mCacheView = null
            }
        }

        /**
         * 清除当前位置的View缓存
         */
        fun removeCacheView(position: Int) {
            // Drops the cached view for this position, if there is one, so the next
            // instantiateItem inflates a fresh page.
            if (mCacheView != null) {
                if (mCacheView!!.indexOfKey(position) >= 0) {
                    mCacheView!!.remove(position)//清除当前位置的View
                }
            }
        }

        override fun getCount(): Int {
            return images.size
        }

        /**
         * The page is always detached from the pager, but its cache entry is removed only while
         * the cache holds more than 20 views. Below that limit the view stays cached for when the
         * page returns.
         */
        override fun destroyItem(container: ViewGroup, position: Int, objectView: Any) {
            container.removeView(objectView as View)
            if (mCacheView!!.size() > MAX_CACHE_SIZE) mCacheView!!.remove(position)
        }

        /**
         * Returning POSITION_NONE makes the pager recreate every page after notifyDataSetChanged.
         */
        override fun getItemPosition(objectView: Any): Int {
            return POSITION_NONE
        }

        override fun isViewFromObject(view: View, objectView: Any): Boolean {
            return view === objectView
        }

        /**
         * A cached view is reused if present, otherwise one is inflated without attaching and
         * cached. The image is loaded and the view added to the container on every call, whether
         * or not it came from the cache.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {

            var contentView: View? = mCacheView!!.get(position)
            if (contentView == null) {
                contentView =
                    LayoutInflater.from(container.context).inflate(R.layout.picture_image_preview, container, false)
                mCacheView!!.put(position, contentView)
            }

            //设置图片
            val imageView = contentView!!.findViewById<PhotoView>(R.id.preview_image)
            imageView.setOnClickListener {
                (context as ImagePreviewActivity).finish()
            }
            UIUtil.loadImg(context, images[position], imageView)
            container.addView(contentView)

            return contentView
        }

    }
}
