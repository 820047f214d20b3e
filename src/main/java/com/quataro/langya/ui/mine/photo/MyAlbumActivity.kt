/*
 * Shows a user's photo and video album in a four-column grid. For the logged-in owner it also lets
 * them add media and open red-packet photo settings. Response 257 rebuilds the list. Picking media
 * triggers an upload-token request (4353), whose reply starts uploadMedia sending each selected
 * file in turn; uploadAlbumRequest then posts the collected entries (258), and a successful post
 * reloads the list. mList holds the real entries, while mDataList, which the adapter shows, may
 * carry an add placeholder in front. Edits returned from the preview screen set isChange, so
 * onBackPressed hands the new list back to the caller.
 */
package com.quataro.langya.ui.mine.photo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.NiceDialog
import com.othershe.nicedialog.ViewConvertListener
import com.othershe.nicedialog.ViewHolder
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import com.quataro.langya.R
import com.quataro.langya.base.BaseActivity
import com.quataro.langya.bean.AlbumBean
import com.quataro.langya.http.HttpModeBase
import com.quataro.langya.http.UrlUtils
import com.quataro.langya.ui.navigator.Navigator
import com.quataro.langya.utils.ClickController
import com.quataro.langya.utils.FastJsonTools
import com.quataro.langya.utils.PictureSelectorUtils
import com.quataro.langya.utils.TimeFormatUtils
import com.quataro.langya.utils.ToastUtil
import com.quataro.langya.utils.UserCacheUtil
import com.quataro.langya.utils.eventbus.EventMessage
import com.quataro.langya.utils.widget.AlbumPreviewActivity

import info.qualetro.simplehud.SimpleHUD

import java.io.Serializable
import java.util.Date
import java.util.UUID

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 我的相册
 * */
class MyAlbumActivity : BaseActivity() {
    private lateinit var albumAdapter: AlbumAdapter
    /**
     * Album owner's id. initView reads it from the intent and falls back to the logged-in id;
     * every owner check compares it against UserCacheUtil.getId().
     */
    private var userId = 0
    private var uploadManager: UploadManager? = null
    /**
     * Upload token taken from the 4353 response and passed to every put in uploadMedia.
     */
    private var uptoken: String? = null
    /**
     * Set only when the preview screen returns edits; it makes onBackPressed return mList with
     * RESULT_OK.
     */
    private var isChange = false
    /**
     * Real album entries, as received from the server or the preview screen. Preview positions and
     * the picker's remaining count are based on this list.
     */
    private var mList = mutableListOf<AlbumBean>()
    /**
     * Adapter's list. For the owner with fewer than 20 entries it holds a placeholder bean with id
     * -1 followed by mList; otherwise it holds the same entries as mList.
     */
    private var mDataList = mutableListOf<AlbumBean>()
    private var photoCoin = 0//照片支付金币
    private var videoCoin = 0//视频支付金币

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_my_album)
    }

    override fun initView() {
        userId = intent.getIntExtra(EXTRA_USER_ID, UserCacheUtil.getId())
        photoCoin = intent.getIntExtra(EXTRA_PHOTO_COIN, 0)
        videoCoin = intent.getIntExtra(EXTRA_VIDEO_COIN, 0)
        // The title and the upload-limit hint both depend on whether the album belongs to the
        // logged-in user.
        findViewById<TextView>(R.id.txt_title).text =
            if (userId == UserCacheUtil.getId()) "我的相册" else "TA的相册"
        if (userId == UserCacheUtil.getId()) {
            findViewById<TextView>(R.id.photoUploadMaxNumberTextView).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.photoUploadMaxNumberTextView).visibility = View.GONE
        }
        // Upload client built from the app's Qiniu configuration; uploadMedia uses it for every
        // selected file.
        uploadManager = UploadManager(com.quataro.langya.http.ServerAddress.qiniuConfiguration())
        albumAdapter = AlbumAdapter()

        findViewById<RecyclerView>(R.id.photoRecyclerView).apply {
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
            isFocusable = false
            layoutManager = GridLayoutManager(mContext, 4)
            adapter = albumAdapter
        }
        albumAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
                if (ClickController.isFastClick()) return@OnItemClickListener
                // A first item without a resource is taken as the add placeholder. Position 0 then
                // opens the picker, and later positions shift down by one into mList; for example,
                // position 3 previews mList[2].
                if (mDataList[0].resource == null) {
                    if (position == 0) {
                        gotoAlbum()
                    } else {
                        AlbumPreviewActivity.startActivityForResult(
                            this,
                            REQUEST_PREVIEW_UPDATE,
                            mList,
                            position - 1,//列表帖子少一个添加按钮所以减一
                            userId,
                            photoCoin,
                            videoCoin
                        )
                    }
                } else {
                    // Without the placeholder, adapter positions and mList indexes coincide.
                    AlbumPreviewActivity.startActivityForResult(
                        this,
                        REQUEST_PREVIEW_UPDATE,
                        mList,
                        position,
                        userId,
                        photoCoin,
                        videoCoin
                    )
                }

            }
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.btnSetRedPacket).setOnClickListener {
            // Without an identification value the user only gets a tips dialog, whose button leads
            // to certification; the red-packet screen is not opened.
            if (TextUtils.isEmpty(UserCacheUtil.getIdentifi())) {
                NiceDialog.init().setLayoutId(R.layout.layout_tips_dialog).setConvertListener(object :
                    ViewConvertListener() {
                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                        holder.setOnClickListener(R.id.txt_indent_btn,
                            object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    dialog.dismiss()
                                    Navigator.goCertificationActivity(this@MyAlbumActivity)
                                }
                            })
                        holder.setText(R.id.txt_dialog_content, "女性用户认证后,可以发红包照片")
                        holder.setText(R.id.txt_dialog_title, "红包照片")
                    }
                }).setOutCancel(true).show(supportFragmentManager)
            } else {
                // Only entries with status 1 or 100 are passed to the red-packet settings screen,
                // under the extra "albumList".
                val albumList = ArrayList<AlbumBean>()
                for (albumBean in mList) {
                    if (albumBean.status == 1 || albumBean.status == 100) {
                        albumList.add(albumBean)
                    }
                }
                startActivity(Intent().apply {
                    putExtra("albumList", albumList as Serializable)
                    setClass(this@MyAlbumActivity, MyAlbumRedPacketSetActivity::class.java)
                })
            }
        }
    }

    /**
     * The owner's album and another user's album come from different endpoints, but both replies
     * arrive as message 257. Event 1012 also calls this to reload.
     */
    override fun initData() {
        if (userId == UserCacheUtil.getId()) {
            mHttpModeBase.xGet(257, "user/me/photo", HashMap<String, Any>(), true)
        } else {
            mHttpModeBase.xGet(257, "user/photo", UrlUtils.blacklist(userId.toString()), true)
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // Rebuilds both lists from the server reply; a reply whose code is not success leaves
            // the screen unchanged.
            257 -> {
                try {
                    val jsonObject = JSONObject(msg.obj as String)
                    if (jsonObject.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        mList = FastJsonTools.getPersons(
                            jsonObject.optString("data"),
                            AlbumBean::class.java
                        )!!
                        mDataList.clear()
                        // The add placeholder appears only for the owner and only below 20
                        // entries, matching maxSelectNum. For example, 13 entries give 14 grid
                        // cells, while 20 entries give 20 cells and no add button.
                        if (mList.size < 20) {
                            if (userId == UserCacheUtil.getId()) {
                                val albumBean = AlbumBean()
                                albumBean.id = -1
                                mDataList.add(albumBean)
                            }
                            mDataList.addAll(mList)
                        } else {
                            mDataList.addAll(mList)
                        }
                        // A payment type of "1" or "2" marks an entry's resource as checked; any
                        // other value clears the flag.
                        for (albumBean in mList) {
                            if (albumBean.resource != null) {
                                albumBean.resource.isChecked =
                                    TextUtils.equals("1", albumBean.payment_type) || TextUtils.equals(
                                        "2",
                                        albumBean.payment_type
                                    )
                            }
                        }
                        // The red-packet button shows only to the owner whose cached gender is
                        // "女", who has at least one entry and has both identification values set;
                        // every other case hides it.
                        if (userId == UserCacheUtil.getId() && TextUtils.equals(
                                "女", UserCacheUtil.getGender()
                            )
                        ) {
                            findViewById<TextView>(R.id.btnSetRedPacket).visibility = View.VISIBLE
                            if (mList.size == 0) {
                                findViewById<TextView>(R.id.btnSetRedPacket).visibility = View.GONE
                            } else if (UserCacheUtil.getIdentifi()
                                    .isNullOrEmpty() || UserCacheUtil.getExpertIdentificationAt()
                                    .isNullOrEmpty()
                            ) {
                                findViewById<TextView>(R.id.btnSetRedPacket).visibility = View.GONE
                            }
                        } else {
                            findViewById<TextView>(R.id.btnSetRedPacket).visibility = View.GONE
                        }
                        // The owner below 20 entries always has the placeholder, so this empty
                        // view appears only when someone else's album is empty.
                        if (mDataList.size == 0) {
                            albumAdapter.setEmptyView(R.layout.empty_photo,
                                findViewById<RecyclerView>(R.id.photoRecyclerView))
                        }
                        albumAdapter.setNewData(mDataList)
                        albumAdapter.notifyDataSetChanged()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            // Reply to the album post from uploadAlbumRequest. On success it reloads the album
            // through the same request that initData uses.
            258 -> {
                try {
                    val jsonObject = JSONObject(msg.obj as String)
                    if (jsonObject.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        ToastUtil.show(mContext, "上传成功")
                        if (userId == UserCacheUtil.getId()) {
                            mHttpModeBase.xGet(257, "user/me/photo", HashMap<String, Any>(), true)
                        } else {
                            mHttpModeBase.xGet(
                                257,
                                "user/photo",
                                UrlUtils.blacklist(userId.toString()),
                                true
                            )
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            // Reply to the upload-token request. On success it stores the token, restarts the
            // upload from the first selected item and shows the loading HUD; on a failure code or
            // unparsable JSON it only dismisses the HUD.
            4353 -> try {
                val jsonObject = JSONObject(msg.obj as String)
                if (jsonObject.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                    val json = jsonObject.optJSONObject("data")
                    uptoken = json.optString("token")
                    uploadIndex = 0
                    SimpleHUD.showLoadingMessage(mContext, getString(R.string.text_uploading), true)
                    uploadMedia()
                } else {
                    SimpleHUD.dismiss()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                SimpleHUD.dismiss()
            }
        }
        return false
    }

    /**
     * Lets the picker select only as many items as the album has room for, e.g. 20 - 13 = 7.
     */
    private fun gotoAlbum() {
        PictureSelectorUtils.takingMedia(
            this, maxSelectNum - mList.size, true, false, 0, 500, 500
        )
    }

    override fun isNeedEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onReceiveEvent(event: EventMessage<*>) {
        // Event code 1012 reloads the album from the server.
        if (event.code == 1012) {
            initData()
        }
    }

    /**
     * Media chosen in the picker; uploadMedia walks through it by uploadIndex.
     */
    private var selectList = mutableListOf<LocalMedia>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // The preview screen returns the edited list under "EXTRA_NEW_ENTRIES", and the grid
            // is rebuilt the same way as for response 257. The button check here looks only at
            // gender and whether the list is empty.
            if (requestCode == REQUEST_PREVIEW_UPDATE) {
                mList = data?.getSerializableExtra("EXTRA_NEW_ENTRIES") as MutableList<AlbumBean>
                isChange = true
                mDataList.clear()
                if (mList.size < 20) {
                    if (userId == UserCacheUtil.getId()) {
                        val albumBean = AlbumBean()
                        albumBean.id = -1
                        mDataList.add(albumBean)
                    }
                    mDataList.addAll(mList)
                } else {
                    mDataList.addAll(mList)
                }
                for (albumBean in mList) {
                    if (albumBean.resource != null) {
                        albumBean.resource.isChecked =
                            TextUtils.equals("1", albumBean.payment_type) || TextUtils.equals("2", albumBean.payment_type)
                    }
                }
                if (userId == UserCacheUtil.getId() && TextUtils.equals(
                        "女", UserCacheUtil.getGender()
                    )
                ) {
                    findViewById<TextView>(R.id.btnSetRedPacket).visibility = View.VISIBLE
                    if (mList.size == 0) {
                        findViewById<TextView>(R.id.btnSetRedPacket).visibility = View.GONE
                    }
                } else {
                    findViewById<TextView>(R.id.btnSetRedPacket).visibility = View.GONE
                }
                albumAdapter.setNewData(mDataList)
                albumAdapter.notifyDataSetChanged()
            } else {
                // Any other request code is treated as a picker result. The selection and the
                // upload payload are reset before the upload-token request is sent.
                data ?: return
                selectList.clear()
                jsonArray = JSONArray()
                SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_uploading), true)
                selectList = PictureSelector.obtainMultipleResult(data)
                if (selectList.size >= 1) {
                    // Uploads wait for the token; its reply (4353) calls uploadMedia.
                    mHttpModeBase.xGet(4353, "upload/token", UrlUtils.qiniu_token("private"), false)
                } else {
                    SimpleHUD.dismiss()
                }
            }
        }
    }

    /**
     * Index of the file being uploaded. The 4353 reply resets it to 0, and each successful upload
     * advances it by one.
     */
    private var uploadIndex = 0

    // Uploads the selected media one by one, then posts the collected entries
    private fun uploadMedia() {
        // Each call uploads the item at uploadIndex, and the completion handler calls back in for
        // the next one, so files go up strictly one after another. Once the index passes the end,
        // the collected entries are posted.
        if (uploadIndex < selectList.size) {
            var filename = selectList[uploadIndex].fileName
            var filePath = selectList[uploadIndex].realPath
            // For items that are not compressed, the plain path is used when realPath is empty.
            if (!selectList[uploadIndex].isCompressed) {
                if (TextUtils.isEmpty(filePath)) {
                    filePath = selectList[uploadIndex].realPath
                }
                if (TextUtils.isEmpty(filePath)) {
                    filePath = selectList[uploadIndex].path
                }
            }
            // Without a file name, the last path segment is used; for example,
            // "/sdcard/DCIM/a.mp4" gives "a.mp4".
            if (TextUtils.isEmpty(filename)) {
                val index: Int = filePath.lastIndexOf("/") + 1
                filename = filePath.substring(index)
            }
            // The storage key joins the time directory, the current millis, a UUID with its dashes
            // removed and the file's extension. For example, "a.mp4" ends in ".mp4"; a name with
            // no dot adds no suffix, because the index falls back to the name's length and the
            // substring is empty.
            val key = TimeFormatUtils.getFileTimeDir(Date()) + "/" + System.currentTimeMillis() + UUID.randomUUID()
                .toString()
                .replace(Regex("-"), "") + filename.substring(
                filename.lastIndexOf(".").takeIf { it >= 0 } ?: filename.length
            )
            uploadManager!!.put(filePath,
                key,
                uptoken,
                object : UpCompletionHandler {
                    override fun complete(key: String?, rinfo: ResponseInfo, response: JSONObject?) {
                        // A successful upload adds an entry with type 2 for video MIME types and
                        // type 1 for everything else, with path set to the stored key and
                        // photo_type 1, then moves on to the next file.
                        if (rinfo.isOK) {
                            val mimeType = selectList[uploadIndex].mimeType
                            if (mimeType.contains("video")) {
                                val jsonObject = JSONObject()
                                try {
                                    jsonObject.put("type", 2)
                                    jsonObject.put("path", key)
                                    jsonObject.put("photo_type", 1)
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                                jsonArray?.put(jsonObject)
                            } else {
                                val jsonObject = JSONObject()
                                try {
                                    jsonObject.put("type", 1)
                                    jsonObject.put("path", key)
                                    jsonObject.put("photo_type", 1)
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                                jsonArray?.put(jsonObject)
                            }
                            uploadIndex++
                            uploadMedia()
                        } else {
                            // A failure stops the chain. Entries already uploaded are still
                            // posted; if there are none, the HUD is just closed.
                            ToastUtil.show(this@MyAlbumActivity, "上传图片视频文件失败")
                            if (jsonArray!!.length() > 0) uploadAlbumRequest() else SimpleHUD.dismiss()
                        }
                    }
                },
                UploadOptions(null, selectList[uploadIndex].mimeType, true, null, null))
        } else {
            uploadAlbumRequest()
        }
    }

    /**
     * Entries collected for the album post; a new empty array is created for each picker result.
     */
    private var jsonArray: JSONArray? = JSONArray()

    /**
     * Closes the HUD before posting; the reply comes back as message 258.
     */
    private fun uploadAlbumRequest() {
        SimpleHUD.dismiss()
        mHttpModeBase.xPost(258, "user/photo", UrlUtils.uploadAlbum(jsonArray!!), true)
    }

    /**
     * Returns the edited list to the caller only when the preview screen changed it; otherwise no
     * result is set here.
     */
    override fun onBackPressed() {
        if (isChange) {
            val intent = Intent()
            intent.putExtra("EXTRA_NEW_ENTRIES", mList as Serializable)
            setResult(Activity.RESULT_OK, intent)
        }
        super.onBackPressed()
    }

    /**
     * Same limit of 20 as the placeholder check in the list rebuild.
     */
    private val maxSelectNum = 20
    /**
     * Request code for AlbumPreviewActivity. Any other code reaching onActivityResult with
     * RESULT_OK is handled as a picker result.
     */
    private val REQUEST_PREVIEW_UPDATE = 1000

    companion object {
        private const val EXTRA_USER_ID = "EXTRA_USER_ID"
        private const val EXTRA_PHOTO_COIN = "EXTRA_PHOTO_COIN"
        private const val EXTRA_VIDEO_COIN = "EXTRA_VIDEO_COIN"

        /**
         * Opens the album for the given user and coin prices and waits for a result under
         * requestCode, so the caller can receive the edited list.
         */
        @JvmStatic
        fun start(context: Activity, userId: Int, photoCoin: Int, videoCoin: Int, requestCode: Int) {
            val starter =
                Intent(context, MyAlbumActivity::class.java).putExtra(EXTRA_USER_ID, userId)
                    .putExtra(EXTRA_PHOTO_COIN, photoCoin).putExtra(EXTRA_VIDEO_COIN, videoCoin)
            context.startActivityForResult(starter, requestCode)
        }
    }
}
