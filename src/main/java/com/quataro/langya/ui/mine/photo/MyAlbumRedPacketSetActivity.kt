/*
 * Lets the user choose at most one video and at most one photo from an album list passed in the
 * Intent, then saves those choices with network requests. initData splits the list into photos and
 * videos and records each list's starting selection twice, as an initial position and a current
 * position. Taps change only the current positions. The confirm button compares the two and sends
 * an edit or cancel request. handleMessage receives the reply, may chain a second request for
 * photos, and finishes after posting event 1012.
 */
package com.quataro.langya.ui.mine.photo

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quataro.langya.R
import com.quataro.langya.base.BaseActivity
import com.quataro.langya.bean.AlbumBean
import com.quataro.langya.http.HttpModeBase
import com.quataro.langya.utils.ClickController
import com.quataro.langya.utils.eventbus.EventBusUtils
import com.quataro.langya.utils.eventbus.EventMessage
import org.json.JSONException
import org.json.JSONObject

/**
 * 红包照片/视频设置
 */
class MyAlbumRedPacketSetActivity : BaseActivity() {
    private lateinit var photoRedPacketSetAdapter: AlbumRedPacketSetAdapter
    private lateinit var videoRedPacketSetAdapter: AlbumRedPacketSetAdapter
    /**
     * Filled in initData in the order of the passed list; every position field below is an index
     * into one of these two lists.
     */
    private var videoList = mutableListOf<AlbumBean>()
    private var photoList = mutableListOf<AlbumBean>()

    // 传入的相册列表
    private var mList: List<AlbumBean> = ArrayList()

    // 用于保存刚进来时候的位置值
    private var initRedPacketVideoPosition = -1
    private var initRedPacketPhotoPosition = -1

    // 最终设置的位置
    private var videoCheckedPosition = -1
    /**
     * -1 means nothing is selected in that list; confirm and handleMessage compare these values
     * with the initial ones to decide which request, if any, to send.
     */
    private var photoCheckedPosition = -1


    override fun initContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_my_album_red_packet_set)
    }

    override fun initView() {
        findViewById<TextView>(R.id.txt_title).text = "设置红包照片/视频"
        findViewById<TextView>(R.id.txt_right).apply {
            visibility = View.VISIBLE
            text = "确定"
            setOnClickListener {
                //按钮防抖动
                if (ClickController.isFastClick()) return@setOnClickListener

                // Video changes are sent first; a pending photo change is not sent here in that
                // case but is chained from handleMessage once the video request succeeds.
                if (initRedPacketVideoPosition != videoCheckedPosition) {
                    if (videoCheckedPosition == -1) {
                        // The positions differ and the checked one is -1, so the initial position
                        // is a real index and the cancel targets the item that was selected on
                        // entry.
                        cancelRedPacketRequest(videoList[initRedPacketVideoPosition].id)
                    } else {
                        editRedPacketRequest(videoList[videoCheckedPosition].id)
                    }

                } else if (initRedPacketPhotoPosition != photoCheckedPosition) {
                    if (photoCheckedPosition == -1) {
                        cancelRedPacketRequest(photoList[initRedPacketPhotoPosition].id)
                    } else {
                        editRedPacketRequest(photoList[photoCheckedPosition].id)
                    }
                } else {
                    // Nothing changed, so the screen closes without a request and without posting
                    // the event.
                    finish()
                }
            }
        }
        //视频相册
        videoRedPacketSetAdapter = AlbumRedPacketSetAdapter()
        findViewById<RecyclerView>(R.id.videoRecyclerView).apply {

            setHasFixedSize(false)
            isNestedScrollingEnabled = false
            isFocusable = false
            // Four items per row; the inflated header sits above them as the section title.
            layoutManager = GridLayoutManager(mContext, 4)
            adapter = videoRedPacketSetAdapter

            val videoHeadView = LayoutInflater.from(this@MyAlbumRedPacketSetActivity)
                .inflate(R.layout.layout_album_head, null)
            videoHeadView.findViewById<TextView>(R.id.tvTitle).text =
                "视频"
            videoRedPacketSetAdapter.addHeaderView(videoHeadView)
        }
        // Single selection that can be toggled: tapping the selected item clears it (position -1),
        // and tapping another clears the rest. E.g. with item 2 selected, tapping 0 sets
        // videoCheckedPosition to 0 and tapping 0 again sets it to -1.
        videoRedPacketSetAdapter.setOnItemClickListener { _, _, position ->
            videoList.forEachIndexed { index, imageContent ->
                if (index != position) {
                    imageContent.resource.isChecked = false
                } else {
                    imageContent.resource.isChecked = !imageContent.resource.isChecked
                    videoCheckedPosition =
                        if (imageContent.resource.isChecked) index else -1
                }
                // Runs once for each element of the list, after that element's flag is updated.
                videoRedPacketSetAdapter.notifyDataSetChanged()
            }
        }


        //照片相册
        photoRedPacketSetAdapter = AlbumRedPacketSetAdapter()
        findViewById<RecyclerView>(R.id.photoRecyclerView).apply {

            setHasFixedSize(false)
            isNestedScrollingEnabled = false
            isFocusable = false
            layoutManager = GridLayoutManager(mContext, 4)
            adapter = photoRedPacketSetAdapter

            val photoHeadView = LayoutInflater.from(this@MyAlbumRedPacketSetActivity)
                .inflate(R.layout.layout_album_head, null)
            photoHeadView.findViewById<TextView>(R.id.tvTitle).text =
                "照片"
            photoRedPacketSetAdapter.addHeaderView(photoHeadView)
        }
        // Same toggle rule as the video grid, applied to photoList and photoCheckedPosition.
        photoRedPacketSetAdapter.setOnItemClickListener { _, _, position ->
            photoList.forEachIndexed { index, imageContent ->
                if (index != position) {
                    imageContent.resource.isChecked = false
                } else {
                    imageContent.resource.isChecked = !imageContent.resource.isChecked
                    photoCheckedPosition =
                        if (imageContent.resource.isChecked) index else -1
                }
                photoRedPacketSetAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { finish() }
    }


    override fun initData() {
        // Unchecked cast; the extra must hold a serializable List<AlbumBean> or this throws.
        mList = intent.getSerializableExtra("albumList") as List<AlbumBean>
        mList.forEachIndexed { index, albumBean ->
            if (albumBean.resource.resource_type != 1) {
                videoList.add(albumBean)
                if (albumBean.resource.isChecked) {
                    videoCheckedPosition = videoList.size - 1
                    initRedPacketVideoPosition = videoList.size - 1
                }
            } else {
                photoList.add(albumBean)
                if (albumBean.resource.isChecked) {
                    photoCheckedPosition = photoList.size - 1
                    initRedPacketPhotoPosition = photoList.size - 1
                }
            }
            videoRedPacketSetAdapter.setNewData(videoList)
            photoRedPacketSetAdapter.setNewData(photoList)
        }


        //如果视频没数据，则隐藏视频布局
        if (videoList.size == 0) {
            findViewById<RecyclerView>(R.id.videoRecyclerView).visibility = View.GONE
        }
        //如果照片没数据，则隐藏照片布局
        if (photoList.size == 0) {
            findViewById<RecyclerView>(R.id.photoRecyclerView).visibility = View.GONE
        }
    }


    /**
     * 设置红包封面
     */
    private fun editRedPacketRequest(albumId: Int) {
        // Request code 257 routes the reply to the 257 branch of handleMessage.
        mHttpModeBase.xGet(
            257,
            "user/photo/${albumId}/edit",
            HashMap<String, Any>(),
            true
        )
    }

    /**
     * 取消红包封面
     */
    private fun cancelRedPacketRequest(albumId: Int) {
        // Request code 258 routes the reply to the 258 branch of handleMessage.
        mHttpModeBase.xDelete(
            258,
            "red-photo/${albumId}",
            HashMap<String, Any>(),
            true
        )
    }


    /**
     * A reply for a video request is recognised by the video positions still differing. In that
     * case the photo change is sent next, so at most two requests run in sequence. A failure code
     * or unparsable body leaves the screen open. Any update already recorded stands, so confirming
     * again resends only what is still unsaved.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            257 -> {
                try {
                    val jsonObject = JSONObject(msg.obj as String)
                    if (jsonObject.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        // After the video edit succeeds, its initial position is set to the new
                        // one so later comparisons treat the video as saved.
                        if (initRedPacketVideoPosition != videoCheckedPosition) {
                            initRedPacketVideoPosition = videoCheckedPosition
                            if (initRedPacketPhotoPosition != photoCheckedPosition) {
                                if (photoCheckedPosition == -1) {
                                    cancelRedPacketRequest(photoList[initRedPacketPhotoPosition].id)
                                } else {
                                    editRedPacketRequest(photoList[photoCheckedPosition].id)
                                }
                            } else {
                                // Event 1012 is posted only after the last needed request has
                                // succeeded.
                                EventBusUtils.post(EventMessage<Any>(1012))
                                finish()
                            }
                        } else {
                            EventBusUtils.post(EventMessage<Any>(1012))
                            finish()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            258 -> {
                try {
                    val jsonObject = JSONObject(msg.obj as String)
                    if (jsonObject.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        if (initRedPacketVideoPosition != videoCheckedPosition) {
                            // The cancel left the video list with no selection, which matches
                            // videoCheckedPosition of -1.
                            initRedPacketVideoPosition = -1
                            if (initRedPacketPhotoPosition != photoCheckedPosition) {
                                if (photoCheckedPosition == -1) {
                                    cancelRedPacketRequest(photoList[initRedPacketPhotoPosition].id)
                                } else {
                                    editRedPacketRequest(photoList[photoCheckedPosition].id)
                                }
                            } else {
                                EventBusUtils.post(EventMessage<Any>(1012))
                                finish()
                            }
                        } else {
                            // Reached when the cancel was for a photo; the photo list now has no
                            // saved selection.
                            initRedPacketPhotoPosition = -1
                            EventBusUtils.post(EventMessage<Any>(1012))
                            finish()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        // Returning false reports the message as not consumed.
        return false
    }
}
