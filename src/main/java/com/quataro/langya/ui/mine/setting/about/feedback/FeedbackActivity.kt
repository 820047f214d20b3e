/*
 * Collects feedback text, an optional contact and up to three images, uploads the images to Qiniu
 * storage and then posts the feedback. Submitting empties jsonArray, then either requests an
 * upload token as request 4353 or, with no images, posts at once. handleMessage stores the token
 * in uptoken and starts uploadMedia. That method uploads mediaSelected one file at a time,
 * appending each stored key to jsonArray and advancing uploadIndex. After the last file,
 * uploadFeedBackRequest posts request 257, and a success reply finishes the activity with
 * RESULT_OK.
 */
package com.quataro.langya.ui.mine.setting.about.feedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.ScreenUtils
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import com.quataro.langya.R
import com.quataro.langya.base.BaseActivity
import com.quataro.langya.http.HttpModeBase
import com.quataro.langya.http.UrlUtils
import com.quataro.langya.ui.square.release.image.FullyGridLayoutManager
import com.quataro.langya.ui.square.release.image.ReleaseGridImageAdapter
import com.quataro.langya.utils.ClickController
import com.quataro.langya.utils.PictureSelectorUtils
import com.quataro.langya.utils.TimeFormatUtils
import com.quataro.langya.utils.toast
import com.quataro.langya.utils.ToastUtil
import com.quataro.langya.view.dialog.AlbumDialog

import java.util.Date
import java.util.UUID

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class FeedbackActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }

        /**
         * Camera capture and gallery selection share this one request code, so both results land
         * in the same onActivityResult branch.
         */
        private const val REQUEST_CODE_CROP = 1001
    }

    /**
     * mAdapter is assigned in initData, and reading it before then throws because it is lateinit.
     */
    private lateinit var mAdapter: ReleaseGridImageAdapter
    /**
     * The dialog is created on first use, at the latest when initListener registers its item
     * listener.
     */
    private val albumDialog by lazy { AlbumDialog(this) }
    /**
     * Holds every picked image in upload order. onActivityResult appends to it, and the adapter is
     * given this same list.
     */
    private var mediaSelected: MutableList<LocalMedia> = arrayListOf()
    /**
     * The index in mediaSelected of the file currently uploading. It is reset to 0 on each submit
     * that has images.
     */
    private var uploadIndex = 0
    /**
     * Holds one object per uploaded image. It is emptied in place on each submit so that a
     * resubmit does not resend earlier keys.
     */
    private val jsonArray = JSONArray()
    /**
     * Built from the Qiniu configuration in ServerAddress on the first upload.
     */
    private val uploadManager by lazy { UploadManager(com.quataro.langya.http.ServerAddress.qiniuConfiguration()) }
    /**
     * Stays null until the 4353 reply arrives. The same token is then used for every file in the
     * batch.
     */
    private var uptoken: String? = null
    override fun initData() {
        // The grid has three columns, matching the three-image cap set on the adapter below.
        val mLayoutManager = FullyGridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = mLayoutManager
        findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(
            GridSpacingItemDecoration(
                3,
                ScreenUtils.dip2px(this, 8F), false
            )
        )
        // onAddPicClickListener is a property initialized when the activity is constructed, so it
        // is ready even though it is declared further down.
        mAdapter = ReleaseGridImageAdapter(this, onAddPicClickListener)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        mAdapter.setSelectMax(3)
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_feedback)
    }

    override fun initView() {
    }

    override fun initListener() {
        findViewById<Toolbar>(R.id.feedbackToolbar).setNavigationOnClickListener { onBackPressed() }
        findViewById<ImageView>(R.id.ivImageAdd).setOnClickListener {
            if (!albumDialog.isShowing) {
                albumDialog.show()
            }
        }
        albumDialog.setOnAlbumItemSelectedListener(object : AlbumDialog.OnAlbumItemSelectedListener {
            override fun onCameraSelected() {
                PictureSelectorUtils.takingPictures(this@FeedbackActivity, REQUEST_CODE_CROP, 500, 500)
            }

            override fun onPhotoSelected() {
                // Only the remaining slots are offered: with one image already chosen, 3 - 1 = 2
                // more can be picked.
                PictureSelectorUtils.selectImage(
                    this@FeedbackActivity,
                    3 - mediaSelected.size, false,
                    REQUEST_CODE_CROP,500, 500
                )
            }
        })

        findViewById<Button>(R.id.btnSubmit).setOnClickListener {
            if (ClickController.isFastClick()) {
                return@setOnClickListener
            }
            // The text is trimmed here only for the emptiness check. uploadFeedBackRequest reads
            // and trims the field again when it posts.
            val content = findViewById<EditText>(R.id.feedbackEditText).text.toString()
            if (TextUtils.isEmpty(content.trim())) {
                ToastUtil.show(this@FeedbackActivity, "请填写反馈内容!")
            } else {
                // The contact is optional. checkContact rejects only a value that is non-empty and
                // malformed.
                if (!checkContact()) {
                    toast("请输入正确的联系方式")
                    return@setOnClickListener
                }
                // jsonArray is a val reused across submits, so it is emptied by removing the first
                // element until none remain.
                while (jsonArray.length() > 0) {
                    jsonArray.remove(0)
                }
                if (mediaSelected.size > 0) {
                    // Restarts at the first image. The token reply in handleMessage then calls
                    // uploadMedia.
                    uploadIndex = 0
                    mHttpModeBase!!.xGet(4353, "upload/token", UrlUtils.qiniu_token("public"), false)
                } else {
                    uploadFeedBackRequest()
                }
            }
        }
    }

    private fun checkContact(): Boolean {
        val email = email()
        if (email.isNotEmpty()) {
            return "^[_a-z0-9-]+(\\.[_a-z0-9-]+)*@[a-z0-9-]+(\\.[a-z0-9-]+)*(\\.[a-z]{2,})$||^1[23456789]\\d{9}$".toRegex()
                .matches(email)
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick leaves the list and the views unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_CROP -> {
                    // New picks are appended rather than replacing the list, so images from
                    // earlier album trips are kept.
                    mediaSelected.addAll(PictureSelector.obtainMultipleResult(data))
                    mAdapter.setList(mediaSelected)
                    mAdapter.notifyDataSetChanged()
                    // Once any image exists, the grid, with its own add cell, replaces the
                    // standalone add button.
                    if (mediaSelected.size > 0) {
                        findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.ivImageAdd).visibility = View.GONE
                    } else {
                        findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.GONE
                        findViewById<ImageView>(R.id.ivImageAdd).visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private val onAddPicClickListener = object : ReleaseGridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            if (!albumDialog.isShowing) {
                albumDialog.show()
            }
        }

        override fun onRemoveItemListener(otherList: List<LocalMedia>) {
        }

        // When the adapter reports that every image was removed, the standalone add button is
        // shown again.
        override fun onRemoveAllListener() {
            findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.GONE
            findViewById<ImageView>(R.id.ivImageAdd).visibility = View.VISIBLE
        }
    }

    // Uploads the selected images one by one, then submits the feedback
    private fun uploadMedia() {
        // Does nothing once uploadIndex has passed the last file. The completion handler calls
        // this method again for the next file, so uploads run one at a time, in list order.
        if (uploadIndex < mediaSelected.size) {
            val fileName = mediaSelected[uploadIndex].fileName
            // The key combines a date-based directory, the current millis, a random UUID and the
            // file's extension. For example, photo.jpg keeps .jpg, while a name with no dot gets
            // substring(length), which adds no extension.
            val upkey = "${TimeFormatUtils.getFileTimeDir(Date())}/" +
                    "${System.currentTimeMillis()}${UUID.randomUUID()}" + fileName.substring(fileName.lastIndexOf(".").takeIf { it >= 0 } ?: fileName.length)
            // The cropped file at cutPath is uploaded with the shared uptoken, and the options
            // carry the file's mime type.
            uploadManager.put(
                mediaSelected[uploadIndex].cutPath,
                upkey,
                uptoken,
                UpCompletionHandler { key: String?, rinfo: ResponseInfo, _: JSONObject? ->
                    if (rinfo.isOK) {
                        // Each success appends {type: 1, path: key} to jsonArray. It then either
                        // uploads the next file or, after the last one, posts the feedback.
                        val jsonObject = JSONObject()
                        try {
                            jsonObject.put("type", 1)
                            jsonObject.put("path", key)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        jsonArray.put(jsonObject)
                        uploadIndex += 1
                        if (uploadIndex < mediaSelected.size) {
                            uploadMedia()
                        } else {
                            uploadFeedBackRequest()
                        }
                    } else {
                        // On failure the chain stops here: later files are not uploaded and the
                        // feedback is not posted.
                        ToastUtil.show(this@FeedbackActivity, "上传图片视频文件失败")
                    }
                }, UploadOptions(
                    null,
                    mediaSelected[uploadIndex].mimeType,
                    true,
                    null,
                    null
                )
            )
        }
    }

    private fun uploadFeedBackRequest() {
        // Sends jsonArray, which is empty when no image was chosen, together with the trimmed text
        // and contact as request 257.
        mHttpModeBase!!.xPostFile(
            257, "feedback",
            UrlUtils.feedback(jsonArray, findViewById<EditText>(R.id.feedbackEditText).text.toString().trim(), email()),
            true
        )
    }

    /**
     * Returns the trimmed contact field, which is an empty string when the field is left blank.
     */
    private fun email(): String {
        return findViewById<EditText>(R.id.etEmail).text.toString().trim()
    }

    override fun handleMessage(msg: Message): Boolean {
        // Replies that arrive after the activity is destroyed are dropped before any view or state
        // is touched.
        if (isDestroyed) {
            return false
        }
        when (msg.what) {
            // upload token response
            4353 -> try {
                val bodyStr = msg.obj as String
                val objectBean = JSONObject(bodyStr)
                // On any code other than success, the upload never starts and no message is shown.
                if (objectBean.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                    uptoken = objectBean.optJSONObject("data").optString("token")
                    uploadMedia()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // feedback submit response
            257 -> try {
                val jsonBodyStr = msg.obj as String
                val response = JSONObject(jsonBodyStr)
                // On success the screen closes with RESULT_OK for the caller. Otherwise the
                // server's msg is shown in a toast and the form stays open.
                if (response.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else ToastUtil.show(this, response.optString("msg"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Returns false whether or not msg.what matched one of the cases.
        return false
    }
}
