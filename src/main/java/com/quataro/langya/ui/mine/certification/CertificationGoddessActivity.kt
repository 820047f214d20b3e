/*
 * Collects up to three photos or videos for a certification request, uploads them one at a time
 * with the Qiniu UploadManager, then posts the stored keys to the server. mediaSelected drives the
 * grid and always ends with a "+" tile (id -1) while fewer than three items are chosen. Tapping
 * submit copies the real items into uploadMediaSelected, empties jsonArray and asks for an upload
 * token (message 4353). handleMessage stores that token and starts uploadMedia, which uploads each
 * file in turn and then calls uploadGoddessCertificationRequest (message 257). The token must
 * arrive before uploadMedia runs, because every put uses it.
 */
package com.quataro.langya.ui.mine.certification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import com.quataro.langya.R
import com.quataro.langya.base.BaseActivity
import com.quataro.langya.http.HttpModeBase
import com.quataro.langya.http.UrlUtils
import com.quataro.langya.ui.navigator.Navigator
import com.quataro.langya.ui.square.release.image.FullyGridLayoutManager
import com.quataro.langya.utils.ClickController
import com.quataro.langya.utils.PictureSelectorUtils
import com.quataro.langya.utils.TimeFormatUtils
import com.quataro.langya.utils.ToastUtil
import com.quataro.langya.utils.UserCacheUtil
import com.yalantis.ucrop.util.ScreenUtils

import info.qualetro.simplehud.SimpleHUD

import java.util.Date
import java.util.UUID

import kotlinx.android.synthetic.main.activity_certification_goddess.*

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CertificationGoddessActivity : BaseActivity() {
    /**
     * Request code for the media picker; its results are merged into mediaSelected in
     * onActivityResult.
     */
    val REQUEST_CODE_CROP = 1001
    /**
     * Request code for the state screen opened after a successful submission; RESULT_OK from it
     * also closes this screen with RESULT_OK.
     */
    private val REQUEST_CODE_GODDESS_CERTIFICATION_CHECKING = 1002

    /**
     * Filled only from a successful 4353 response and passed to every put in uploadMedia.
     */
    private var uptoken: String? = null
    /**
     * Index into uploadMediaSelected of the file being uploaded; it advances only inside a
     * successful upload callback.
     */
    private var uploadIndex = 0
    private val uploadManager: UploadManager by lazy {
        UploadManager(com.quataro.langya.http.ServerAddress.qiniuConfiguration())
    }
    /**
     * Holds one entry per uploaded file, in upload order, and becomes the body of the 257 request.
     */
    private val jsonArray = JSONArray()
    private lateinit var certificationGoddessAdapter: CertificationGoddessAdapter
    /**
     * Items shown in the grid, including the "+" tile when one is present, which sits last.
     */
    var mediaSelected = ArrayList<LocalMedia>()
    /**
     * Snapshot of mediaSelected without the tile, taken at submit time so later grid edits don't
     * change an upload in progress.
     */
    private var uploadMediaSelected = ArrayList<LocalMedia>()
    private var goddessReason: String? = null
    private var goddessState: String? = null
    override fun initContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_certification_goddess)
    }

    override fun initView() {
        txt_title.text = "女神认证"

        // Read here and used only after a successful 257 response to decide whether to finish or
        // open the state screen.
        goddessState = intent.getStringExtra("goddessState")
        goddessReason = intent.getStringExtra("goddessReason")
    }

    override fun initListener() {
        super.initListener()

        iv_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ClickController.isFastClick()) {
                    return
                }
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        })

        tvRealityCertification.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ClickController.isFastClick()) {
                    return
                }
                // Rebuilt on every tap so the tile and any deleted items are never uploaded.
                uploadMediaSelected.clear()
                mediaSelected.forEachIndexed { index, localMedia ->
                    if (localMedia.id != -1L) {
                        uploadMediaSelected.add(localMedia)
                    }
                }
                if (uploadMediaSelected.size > 0) {
                    uploadIndex = 0
                    // JSONArray offers no clear, so index 0 is removed until the array is empty;
                    // otherwise a retry would resend keys from an earlier attempt.
                    while (jsonArray.length() > 0) {
                        jsonArray.remove(0)
                    }
                    // The reply comes back through handleMessage under the same id 4353, which
                    // starts the upload chain.
                    mHttpModeBase.xGet(
                        4353,
                        "upload/token",
                        UrlUtils.qiniu_token("private"),
                        true
                    )
                } else {
                    // Only the tile is present, so nothing is requested.
                    ToastUtil.show(this@CertificationGoddessActivity, "请先上传照片")
                }
            }
        })
    }

    override fun initData() {
        //初始化图片选中集合
        mediaSelected.add(addTile())
        certificationGoddessAdapter = CertificationGoddessAdapter(this@CertificationGoddessActivity)
        certificationGoddessAdapter?.setOnItemChildClickListener(object :
            BaseQuickAdapter.OnItemChildClickListener {

            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View,
                position: Int
            ) {
                when (view.id) {
                    R.id.ivDelete -> {
                        // The position matches the mediaSelected index because the adapter was
                        // given this same list.
                        mediaSelected.removeAt(position)

                        //判断是否存在+号图片
                        var isHaveAdd = false
                        mediaSelected.forEach {
                            if (it.id == -1L) {
                                isHaveAdd = true
                            }
                        }
                        // Deleting from a full set brings the tile back: [A, B, C] minus B gives
                        // [A, C, +].
                        if (!isHaveAdd) {
                            mediaSelected.add(addTile())
                        }

                        // The span count equals the item count, so all items sit in one row; the
                        // width for 3 items is 3×80dp + 2×10dp = 260dp, converted to px.
                        mRecyclerView.layoutManager =
                            FullyGridLayoutManager(this@CertificationGoddessActivity, mediaSelected.size, 1, false)
                        mRecyclerView.layoutParams = (mRecyclerView.layoutParams as ConstraintLayout.LayoutParams).apply {
                            width = ScreenUtils.dip2px(this@CertificationGoddessActivity, 80f) * mediaSelected.size +
                                    ScreenUtils.dip2px(this@CertificationGoddessActivity, 10f) * (mediaSelected.size - 1)
                        }

                        certificationGoddessAdapter?.notifyDataSetChanged()
                    }

                    R.id.ivImage -> {
                        // Only the tile opens the picker; the limit 4 − size counts the tile, so
                        // [A, +] allows 2 more picks, making three real items.
                        if (mediaSelected?.get(position)?.id == -1L) {
                            PictureSelectorUtils.takingAll(
                                this@CertificationGoddessActivity,
                                (4 - mediaSelected.size).toInt(),
                                true,
                                false,
                                REQUEST_CODE_CROP,
                                500,
                                500
                            )
                        }
                    }
                }
            }
        })

        mRecyclerView?.apply {
            adapter = certificationGoddessAdapter
            // Starts as a 3-span grid; the 80dp width fits the single tile.
            layoutManager = FullyGridLayoutManager(this@CertificationGoddessActivity, 3, 1, false)
            addItemDecoration(GridSpacingItemDecoration(3, ScreenUtils.dip2px(this@CertificationGoddessActivity, 10f), false))

            layoutParams.width = ScreenUtils.dip2px(this@CertificationGoddessActivity, 80f)
        }
        // The adapter shares the mediaSelected list, so later in-place edits need only
        // notifyDataSetChanged.
        certificationGoddessAdapter.setNewData(mediaSelected)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_CROP -> {
                    // New picks are inserted at the tile's position, which is last, so the tile
                    // stays at the end.
                    var index = mediaSelected.size - 1
                    val result: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    mediaSelected.addAll(index, result)
                    // A size above 3 means three real items plus the tile, so the tile is dropped:
                    // [A, +] plus [B, C] gives [A, B, C, +], then [A, B, C].
                    if (mediaSelected.size > 3) {
                        mediaSelected.removeAt(mediaSelected.size - 1)
                    } else {
                        // The tile is re-added if it is missing.
                        var isHaveAdd = false
                        mediaSelected.forEach {
                            if (it.id == -1L) {
                                isHaveAdd = true
                            }
                        }
                        if (!isHaveAdd) {
                            mediaSelected.add(addTile())
                        }
                    }
                    mRecyclerView.layoutManager =
                        FullyGridLayoutManager(this@CertificationGoddessActivity, mediaSelected.size, 1, false)
                    mRecyclerView.layoutParams = (mRecyclerView.layoutParams as ConstraintLayout.LayoutParams).apply {
                        width = ScreenUtils.dip2px(this@CertificationGoddessActivity, 80f) * mediaSelected.size +
                                ScreenUtils.dip2px(this@CertificationGoddessActivity, 10f) * (mediaSelected.size - 1)
                    }

                    certificationGoddessAdapter?.notifyDataSetChanged()

                }

                REQUEST_CODE_GODDESS_CERTIFICATION_CHECKING -> {
                    // The state screen returned OK, so this screen closes with the same result.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    // The "+" tile: an empty entry whose id is -1.
    private fun addTile() = LocalMedia().apply {
        id = -1L
        path = ""
        mimeType = ""
    }

    private fun uploadMedia() {
        // Each call uploads only the item at uploadIndex; the next call comes from the completion
        // callback, so uploads run one after another.
        if (uploadIndex < uploadMediaSelected.size) {
            var fileName: String? = uploadMediaSelected.get(uploadIndex).fileName
            // realPath is preferred and path is the fallback; a missing fileName is then taken
            // from the last path segment.
            var path = uploadMediaSelected.get(uploadIndex).realPath
            if (TextUtils.isEmpty(path)) {
                path = uploadMediaSelected.get(uploadIndex).path
            }
            if (TextUtils.isEmpty(fileName)) {
                fileName = path.substring(path.lastIndexOf("/") + 1)
            }
            // The key is the time directory, a slash, the current millis, a UUID with its dashes
            // removed and the file's extension from its last dot, so "a.jpg" ends in ".jpg" and a
            // name without a dot gets no extension.
            val s = (TimeFormatUtils.getFileTimeDir(Date()) + "/" + System.currentTimeMillis().toString() + UUID.randomUUID().toString()
                .replace(
                    "-",
                    ""
                ) + (if (fileName!!.lastIndexOf(".") >= 0) fileName.substring(fileName.lastIndexOf(".")) else ""))
            uploadManager.put(path, s, uptoken, object :
                UpCompletionHandler {
                override fun complete(key: String?, rinfo: ResponseInfo, response: JSONObject?) {
                    // On failure uploadIndex is not advanced and the chain stops; a new submit
                    // resets the index and empties jsonArray.
                    if (rinfo.isOK) {
                        val mimeType = uploadMediaSelected.get(uploadIndex).mimeType
                        // A MIME type containing "video" is sent as type 2 and anything else as
                        // type 1; photo_type is always 1.
                        if (mimeType.contains("video")) {
                            val jsonObject = JSONObject()
                            try {
                                jsonObject.put("type", 2)
                                jsonObject.put("path", key)
                                jsonObject.put("photo_type", 1)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            jsonArray.put(jsonObject)
                        } else {
                            val jsonObject = JSONObject()
                            try {
                                jsonObject.put("type", 1)
                                jsonObject.put("path", key)
                                jsonObject.put("photo_type", 1)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            jsonArray.put(jsonObject)
                        }
                        // After the last file succeeds, the collected array is submitted.
                        uploadIndex += 1
                        if (uploadIndex < uploadMediaSelected.size) {
                            uploadMedia()
                        } else {
                            uploadGoddessCertificationRequest()
                        }
                    } else {
                        SimpleHUD.dismiss()
                        ToastUtil.show(this@CertificationGoddessActivity, "上传图片视频文件失败")
                    }
                }
            }, UploadOptions(null, uploadMediaSelected.get(uploadIndex).mimeType, true, null, null))
        }
    }

    private fun uploadGoddessCertificationRequest() {
        // The result arrives in handleMessage under 257.
        mHttpModeBase.xPost(
            257,
            "expert/identification",
            UrlUtils.uploadAlbum(jsonArray),
            true
        )
    }

    override fun handleMessage(msg: Message?): Boolean {
        // msg.obj is expected to be the response body as a JSON string for both request ids.
        when (msg!!.what) {
            257 -> {
                try {
                    val objectBean = JSONObject(msg.obj as String)
                    if (objectBean.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        val userInfo = UserCacheUtil.getUserInfo()
                        // The cached user is updated with "0" for expert_identification_at right
                        // away, without a refetch.
                        userInfo.expert_identification_at = 0.toString()
                        UserCacheUtil.saveUserInfo(userInfo)
                        // "-1" closes the screen with OK; "0" or "1" keeps it open; any other
                        // value, null included, opens the state screen and waits for its result.
                        if (TextUtils.equals(goddessState, "-1")) {
                            setResult(Activity.RESULT_OK)
                            finish()
                        } else if (!TextUtils.equals(goddessState, "0") && !TextUtils.equals(goddessState, "1")) {
                            Navigator.goCertificationGoddessStateActivity(
                                this,
                                null,
                                null,
                                REQUEST_CODE_GODDESS_CERTIFICATION_CHECKING
                            )
                        }
                    } else {
                        // The server's msg field is shown when the code is not a success.
                        ToastUtil.show(this, objectBean.optString("msg"))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            4353 -> {
                try {
                    val objectBean = JSONObject(msg.obj as String)
                    if (objectBean.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        // The token is read from data.token before any upload starts.
                        uptoken = objectBean.optJSONObject("data").optString("token")
                        // The loading HUD is shown here and closed on upload failure.
                        SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_uploading), true)
                        uploadMedia()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }


        }
        // Returns false for every message id.
        return false
    }

}
