/*
 * Runs the real-person certification step. The user picks or shoots a cropped photo, sees it as a
 * preview, and then goes on to face verification. The AlbumDialog opens the camera or gallery
 * through PictureSelectorUtils, and both routes return under REQUEST_CODE_CROP. That result stores
 * the cropped file in mAvatarFile, loads the preview and enables btnCertification. The button asks
 * for camera permission and then passes the file path to the face activity. An OK result from
 * REQUEST_CODE_FACE finishes this screen with RESULT_OK.
 */
package com.quataro.langya.ui.mine.certification

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.quataro.langya.R
import com.quataro.langya.base.BaseActivity
import com.quataro.langya.utils.PictureSelectorUtils
import com.quataro.langya.utils.UIUtil
import com.quataro.langya.utils.toast
import com.quataro.langya.view.dialog.AlbumDialog
import com.quataro.langya.ui.navigator.Navigator
import com.quataro.langya.utils.ClickController
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File

class CertificationImageActivity: BaseActivity() {

    /**
     * Built on first access, which happens in initListener when the selection listener is
     * attached.
     */
    private val albumDialog: AlbumDialog by lazy {
        AlbumDialog(this)
    }

    /**
     * Holds the cropped photo from the latest successful crop result. btnCertification reads it
     * when it opens the face activity.
     */
    var mAvatarFile: File? = null

    override fun initData() {
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_certification_image)
    }

    override fun initView() {
        findViewById<TextView>(R.id.txt_title).text = "真人认证"
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.ivImageAdd).setOnClickListener {
            // The isShowing check stops repeated taps from showing the dialog twice.
            if (!albumDialog.isShowing) {
                albumDialog.show()
            }
        }

        findViewById<TextView>(R.id.btnCertification).setOnClickListener {
            // RxPermissions emits true or false once the camera permission request resolves.
            // Nothing happens when the permission is denied.
            RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe { granted ->
                    if (granted) {
                        if (ClickController.isFastClick()) {
                            return@subscribe
                        }
                        // mAvatarFile must already be set here. This screen enables the button
                        // only after a crop result has been stored.
                        Navigator.goCertificationFaceActivity(this, mAvatarFile!!.absolutePath, REQUEST_CODE_FACE)
                    }
                }

        }

        albumDialog.setOnAlbumItemSelectedListener(object : AlbumDialog.OnAlbumItemSelectedListener {
            //选择相机
            override fun onCameraSelected() {
                // Camera and gallery share REQUEST_CODE_CROP and the same 500, 500 arguments, so
                // onActivityResult handles both results in one branch.
                PictureSelectorUtils.takingPictures(this@CertificationImageActivity, REQUEST_CODE_CROP, 500, 500)
            }

            //选择相册
            override fun onPhotoSelected() {
                PictureSelectorUtils.selectImage(this@CertificationImageActivity, 1, true, REQUEST_CODE_CROP, 500, 500)
            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, so a cancelled picker keeps the previous photo
        // and the button state.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                //预览或选择图片
                REQUEST_CODE_CROP -> {
                    // 图片选择结果回调
                    val selectList: List<LocalMedia>? = PictureSelector.obtainMultipleResult(data)
                    if (selectList != null && selectList.size > 0) {
                        // Only the first selected item is used, and its cutPath is taken as the
                        // cropped output.
                        val path = selectList[0].cutPath
                        mAvatarFile = File(path)
                        //加载圆角图片
                        UIUtil.loadRoundedIcon(
                            this@CertificationImageActivity,
                            mAvatarFile?.absolutePath, findViewById(R.id.ivImageAdd), 5)

                        // 按钮设置为可以点击的状态
                        val btnView = findViewById<TextView>(R.id.btnCertification)
                        btnView.isEnabled = true
                    } else {
                        // Shown for both a null list and an empty list.
                        toast(getString(R.string.text_pic_not_found))
                    }

                }

                REQUEST_CODE_FACE -> {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    companion object {
        private const val REQUEST_CODE_CROP = 1001
        private const val REQUEST_CODE_FACE = 1002

        /**
         * Launches CertificationFaceActivity rather than this class, with the path under the
         * "selectImgPath" extra and the caller's request code.
         */
        fun startForResult(
            activity: Activity,
            selectImgPath: String,
            requestCode: Int
        ) {
            val intent = Intent(activity, CertificationFaceActivity::class.java)
            intent.putExtra("selectImgPath", selectImgPath)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
