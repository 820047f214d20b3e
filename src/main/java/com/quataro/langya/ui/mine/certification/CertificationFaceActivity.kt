/*
 * Runs a face liveness check with the front camera, then uploads the captured face together with
 * an image chosen earlier for identification. Tapping the start button schedules startPreview
 * after 1.5 s. startPreview opens the camera, picks a preview size and streams frames into
 * onPreviewFrame, which builds the SDK liveness strategy on first use and feeds it every frame.
 * The SDK reports back through onLivenessCompletion, which updates the tips and the round view,
 * and on success saves the face image and posts both files with request code 257, after which
 * handleMessage shows the success or error layout. onPause and onStop release the camera and drop
 * the strategy, and onResume reschedules a start that is still pending.
 */
package com.quataro.langya.ui.mine.certification

import android.content.BroadcastReceiver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Point
import android.graphics.Rect
import android.hardware.Camera
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Base64
import android.view.Gravity
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.baidu.aip.face.stat.Ast
import com.baidu.idl.face.platform.FaceConfig
import com.baidu.idl.face.platform.FaceSDKManager
import com.baidu.idl.face.platform.FaceStatusEnum
import com.baidu.idl.face.platform.ILivenessStrategy
import com.baidu.idl.face.platform.ILivenessStrategyCallback
import com.baidu.idl.face.platform.LivenessTypeEnum
import com.baidu.idl.face.platform.utils.APIUtils
import com.baidu.idl.face.platform.utils.Base64Utils
import com.baidu.idl.face.platform.utils.CameraPreviewUtils
import com.quataro.langya.R
import com.quataro.langya.base.BaseActivity
import com.quataro.langya.http.UrlUtils
import com.quataro.langya.ui.mine.certification.resource.FaceSDKResSettings
import com.quataro.langya.utils.CameraUtils
import com.quataro.langya.utils.ClickController
import com.quataro.langya.utils.FileUtils
import com.quataro.langya.utils.UserCacheUtil
import com.quataro.langya.utils.VolumeUtils
import com.yalantis.ucrop.util.ScreenUtils

import java.io.File

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements the surface and camera callbacks for the preview and ILivenessStrategyCallback for
 * SDK results; mCamera, mILivenessStrategy and mIsCompletion together decide whether an incoming
 * frame is processed.
 */
class CertificationFaceActivity : BaseActivity(), SurfaceHolder.Callback, Camera.PreviewCallback,
    Camera.ErrorCallback, VolumeUtils.VolumeCallback, ILivenessStrategyCallback {
    private lateinit var mTipsTopView: TextView

    private lateinit var flSurfaceLayout: FrameLayout
    /**
     * Set by the start button and cleared in onStop, so the receiver is registered at most once
     * between those two points.
     */
    var mVolumeReceiver: BroadcastReceiver? = null

    // 延迟开启预览
    private var mStartPending = false
    /**
     * Built with no looper argument, so it posts to the thread that creates the activity, where
     * mStartRunnable can touch the camera and the views.
     */
    private val mStartHandler = Handler()
    /**
     * Clears mStartPending before starting, so onResume does not post the start again once it has
     * already run.
     */
    private val mStartRunnable = Runnable {
        mStartPending = false
        startPreview()
    }

    /**
     * Gallery path of the saved face image; set by saveImage and sent as the second upload file.
     */
    private var certificationFacePhotoPath: String? = null

    private lateinit var frvFaceView: FaceDetectRoundView

    // 屏幕宽度、高度
    private var mDisplayWidth = 0
    private var mDisplayHeight = 0

    // SurfaceView
    private var mSurfaceView: SurfaceView? = null

    // SurfaceHolder
    private lateinit var mSurfaceHolder: SurfaceHolder

    // 是否能显示SurfaceView
    private var mIsCreateSurface = false

    // Camera
    private var mCamera: Camera? = null

    // Camera Id
    private var mCameraId = 0

    // Camera Parameters
    private var mCameraParam: Camera.Parameters? = null
    /**
     * Preview size chosen by CameraPreviewUtils.getBestPreview in startPreview; onPreviewFrame
     * later reads it to build the detect rect.
     */
    private var mPreviewWidth = 0
    private var mPreviewHight = 0
    private var mPreviewDegree = 0
    /**
     * startPreview gives this rect the preview height as its width and the preview width as its
     * height, and it is passed to the strategy as the image bounds.
     */
    private var mPreviewRect = Rect()

    // 活体检测接口调用类
    private var mILivenessStrategy: ILivenessStrategy? = null

    // 是否完成活体检测
    private var mIsCompletion = false

    // 是否开启声音
    private var mIsEnableSound = true
    /**
     * Path from the selectImgPath intent extra, uploaded beside the face photo; getStringExtra
     * leaves it null when the extra is absent.
     */
    private var selectImgPath: String? = null

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_certification_face)
    }

    /**
     * Only looks up views; the SurfaceView is created and added later in initData.
     */
    override fun initView() {
        findViewById<TextView>(R.id.txt_title).text = "面部识别"
        mTipsTopView = findViewById(R.id.tv_face_hint)
        flSurfaceLayout = findViewById(R.id.fl_surface_layout)
        frvFaceView = findViewById(R.id.frv_face_view)
    }

    override fun initListener() {
        super.initListener()
        // When the success layout is showing, going back counts as success and records the time
        // exactly as the success button does; otherwise it just closes.
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            if (ClickController.isFastClick()) {
                return@setOnClickListener
            }
            val layoutCertificationSuccess =
                findViewById<ConstraintLayout>(R.id.layoutCertificationSuccess)
            if (layoutCertificationSuccess.visibility == View.VISIBLE) {
                val userBean = UserCacheUtil.getUserInfo()
                userBean.identification_at = System.currentTimeMillis().toString()
                UserCacheUtil.saveUserInfo(userBean)
                setResult(RESULT_OK)
                finish()
            } else {
                finish()
            }
        }

        findViewById<TextView>(R.id.btnCertification).setOnClickListener {
            if (ClickController.isFastClick()) {
                return@setOnClickListener
            }
            findViewById<ImageView>(R.id.mSurfaceViewPlaceHold).visibility = View.GONE
            flSurfaceLayout.visibility = View.VISIBLE
            frvFaceView.visibility = View.VISIBLE

            // 音量键调节媒体音量
            volumeControlStream = AudioManager.STREAM_MUSIC
            // Keeps a second tap from registering another receiver while the first one is still
            // held.
            if (mVolumeReceiver == null) {
                mVolumeReceiver = VolumeUtils.registerVolumeReceiver(this, this)
            }
            mTipsTopView.setText(R.string.detect_face_in)
           //检测开始
            mStartPending = true
            // mStartPending stays true until the runnable runs, so if the activity pauses within
            // these 1.5 s, onPause drops the post and onResume posts it again.
            mStartHandler.postDelayed(mStartRunnable, 1500)
        }

        // 认证成功
        findViewById<TextView>(R.id.btnCertificationSuccess).setOnClickListener {
            if (ClickController.isFastClick()) {
                return@setOnClickListener
            }
            // Stores the current time in milliseconds as identification_at in the cached user
            // before returning RESULT_OK.
            val userBean = UserCacheUtil.getUserInfo()
            userBean.identification_at = System.currentTimeMillis().toString()
            UserCacheUtil.saveUserInfo(userBean)
            setResult(RESULT_OK)
            finish()
        }

        // 认证失败
        findViewById<TextView>(R.id.btnCertificationError).setOnClickListener {
            if (ClickController.isFastClick()) {
                return@setOnClickListener
            }
            finish()
        }
    }

    override fun initData() {
        // 初始化SDK
        FaceSDKManager.getInstance().initialize(this,
            "your-license-id", "替换为你的license文件")
        // Reads the shared config, changes it and writes it back, so the strategy created later in
        // onPreviewFrame is configured with these values.
        val faceConfig = FaceSDKManager.getInstance().faceConfig
        // Pool of actions handed to the strategy in onPreviewFrame through livenessTypeList.
        val list: MutableList<LivenessTypeEnum> = ArrayList()
        list.add(LivenessTypeEnum.Mouth)
        list.add(LivenessTypeEnum.Eye)
        list.add(LivenessTypeEnum.HeadUp)
        list.add(LivenessTypeEnum.HeadDown)
        list.add(LivenessTypeEnum.HeadLeft)
        list.add(LivenessTypeEnum.HeadRight)
        faceConfig.livenessTypeList = list
        faceConfig.setLivenessRandom(true)
        //配置活体检测数目
        faceConfig.livenessRandomCount = 2
        // 设置模糊度阈值
        faceConfig.blurnessValue = 0.5f
        // 设置最小光照阈值
        faceConfig.brightnessValue = 40f
        // 设置裁剪人脸大小
        faceConfig.cropFaceValue = 400
        // 设置人脸俯仰角度
        faceConfig.headPitchValue = 10
        // 设置人脸翻滚角度
        faceConfig.headRollValue = 10
        // 设置人脸偏航角度
        faceConfig.headYawValue = 10
        // 设置可检测的最小人脸阈值
        faceConfig.minFaceSize = 200
        // 设置人脸置信阈值
        faceConfig.notFaceValue = 0.6f
        // 设置人脸遮挡阈值
        faceConfig.occlusionValue = 0.5f
        // 设置是否进行质量检测
        faceConfig.isCheckFaceQuality = false
        // 设置人脸解码线程数
        faceConfig.faceDecodeNumberOfThreads = 2
        // 是否开启提示音
        faceConfig.isSound = true
        FaceSDKManager.getInstance().faceConfig = faceConfig
        FaceSDKResSettings.initializeResId()

        // 屏幕宽高
        mDisplayWidth = ScreenUtils.getScreenWidth(this)
        mDisplayHeight = ScreenUtils.getScreenHeight(this)

        // SurfaceView进行人脸数据采集
        mSurfaceView = SurfaceView(this)
        mSurfaceHolder = mSurfaceView!!.holder
        mSurfaceHolder.setSizeFromLayout()
        mSurfaceHolder.addCallback(this)
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)

        // 设置SurfaceView大小
        val layoutParams = FrameLayout.LayoutParams((ScreenUtils.getScreenWidth(this) * 0.75f).toInt(), (ScreenUtils.getScreenHeight(this) * 0.75f).toInt(), Gravity.CENTER)
        mSurfaceView!!.layoutParams = layoutParams

        // 将SurfaceView添加到布局中
        flSurfaceLayout.addView(mSurfaceView)

        // 文本提示高度
        val tips =
            findViewById<TextView>(R.id.tv_face_hint).layoutParams as FrameLayout.LayoutParams
        // Integer math: a 2340 px tall screen gives 2340 * 6 / 11 = 1276 px, and the lower hint
        // sits 30 dp below that.
        tips.topMargin = ScreenUtils.getScreenHeight(this) * 6 / 11
        val tipsBottom =
            findViewById<TextView>(R.id.tv_face_hint_notification).layoutParams as FrameLayout.LayoutParams
        tipsBottom.topMargin = ScreenUtils.getScreenHeight(this) * 6 / 11 + ScreenUtils.dip2px(this, 30f)
        selectImgPath = intent.getStringExtra("selectImgPath")

    }

    /**
     * 开启预览
     */
    fun startPreview() {
        // Adds the surface callback again because stopPreview removes it.
        if (mSurfaceView!!.holder != null) {
            mSurfaceHolder = mSurfaceView!!.holder
            mSurfaceHolder.addCallback(this)
        }
        if (mCamera == null) {
            try {
                // A failed open is only logged; the null check below then ends the call without a
                // preview.
                mCamera = open()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (mCamera == null) {
            return
        }
        // Parameters are read only on the first start; later starts reuse the stored object
        // because nothing clears it.
        if (mCameraParam == null) {
            mCameraParam = mCamera!!.parameters
        }
        mCameraParam!!.pictureFormat = ImageFormat.JPEG
        val displayOrientation: Int = displayOrientation(this)
        mCamera!!.setDisplayOrientation(displayOrientation)
        // The same angle goes into the rotation parameter and into mPreviewDegree, which a
        // strategy created later also receives.
        mCameraParam!!["rotation"] = displayOrientation
        mPreviewDegree = displayOrientation
        mILivenessStrategy?.setPreviewDegree(displayOrientation)
        val point: Point? = CameraPreviewUtils.getBestPreview(mCameraParam,
            Point(mDisplayWidth,
                mDisplayHeight))
        mPreviewWidth = point!!.x
        mPreviewHight = point.y
        mILivenessStrategy?.setPreviewDegree(displayOrientation)
        mPreviewRect[0, 0, mPreviewHight] = mPreviewWidth
        mCameraParam!!.setPreviewSize(mPreviewWidth, mPreviewHight)
        mCamera!!.setParameters(mCameraParam)
        try {
            // Callbacks are attached before startPreview so the first frame reaches
            // onPreviewFrame; any failure releases the camera and nulls it, so a later start opens
            // it again.
            mCamera!!.setPreviewDisplay(mSurfaceHolder)
            mCamera!!.stopPreview()
            mCamera!!.setErrorCallback(this)
            mCamera!!.setPreviewCallback(this)
            mCamera!!.startPreview()
        } catch (e: RuntimeException) {
            e.printStackTrace()
            CameraUtils.releaseCamera(mCamera)
            mCamera = null
        } catch (e: Exception) {
            e.printStackTrace()
            CameraUtils.releaseCamera(mCamera)
            mCamera = null
        }
    }

    /**
     * 停止预览
     */
    private fun stopPreview() {
        if (mCamera != null) {
            try {
                // Callbacks are detached first so no frame or error arrives during shutdown; the
                // finally block releases the camera even if stopping throws.
                mCamera!!.setErrorCallback(null)
                mCamera!!.setPreviewCallback(null)
                mCamera!!.stopPreview()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                CameraUtils.releaseCamera(mCamera)
                mCamera = null
            }
        }
        // mSurfaceHolder is lateinit, so initData must have run before this is reached from
        // onPause or onStop.
        mSurfaceHolder.removeCallback(this)
        // Dropping the strategy makes onPreviewFrame build a fresh one, with the current preview
        // size, on the next start.
        if (mILivenessStrategy != null) {
            mILivenessStrategy = null
        }
    }

    /**
     * 获取前置Camera，没有前置时使用第一个Camera
     *
     * @return Camera
     */
    private fun open(): Camera? {
        var camera: Camera? = null
        val numberOfCameras = Camera.getNumberOfCameras()
        // With no camera, null is returned and nothing is opened.
        if (numberOfCameras == 0) {
            return null
        }
        var index = 0
        while (index < numberOfCameras) {
            val cameraInfo =
                Camera.CameraInfo()
            Camera.getCameraInfo(index, cameraInfo)
            // 默认使用前置
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) break
            index++
        }
        // If no front camera was found, index equals numberOfCameras and camera 0 is used; with
        // two cameras where index 1 faces front, camera 1 is opened.
        if (index < numberOfCameras) {
            camera = Camera.open(index)
            // mCameraId must match the opened camera because displayOrientation reads its
            // CameraInfo.
            mCameraId = index
        } else {
            camera = Camera.open(0)
            mCameraId = 0
        }
        return camera
    }

    /**
     * 设置预览显示的角度，呈现给用户的视觉
     *
     * @param activity Activity
     * @return Rotation Degree
     */
    private fun displayOrientation(activity: Context): Int {
        var rotation = 0
        val windowManager = activity.getSystemService(WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val screenDegree = display.rotation
        rotation = when (screenDegree) {
            Surface.ROTATION_0 -> 0
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        var result: Int
        if (APIUtils.hasGingerbread()) {
            // 根据获得的camera信息来设置预览角度
            val cameraInfo = Camera.CameraInfo()
            Camera.getCameraInfo(mCameraId, cameraInfo)
            // Front camera example: sensor orientation 270 with rotation 0 gives (270 + 0) % 360 =
            // 270, then (360 - 270) % 360 = 90 to undo the mirroring.
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // 前置
                result = (cameraInfo.orientation + rotation) % 360
                result = (360 - result) % 360
            } else {
                // 后置
                result = (cameraInfo.orientation - rotation + 360) % 360
            }
        } else {
            // Without camera info, the screen rotation alone is inverted; for example, 90 becomes
            // 270.
            result = (0 - rotation + 360) % 360
        }
        return result
    }

    override fun onPause() {
        super.onPause()
        // Removing the pending start first keeps the runnable from reopening the camera after
        // stopPreview has released it.
        mStartHandler.removeCallbacks(mStartRunnable)
        stopPreview()
    }

    override fun onResume() {
        super.onResume()
        // mStartPending is still true only if the delayed start had not run before the pause.
        if (mStartPending) {
            mStartHandler.postDelayed(mStartRunnable, 1500)
        }
    }

    override fun onStop() {
        super.onStop()
        // Clearing the field after unregistering lets the start button register a new receiver
        // next time.
        VolumeUtils.unRegisterVolumeReceiver(this, mVolumeReceiver)
        mVolumeReceiver = null
        if (mILivenessStrategy != null) {
            // reset runs before stopPreview drops the reference; stopPreview skips the camera
            // steps if onPause already released it.
            mILivenessStrategy!!.reset()
        }
        stopPreview()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        mIsCreateSurface = true
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        if (holder.surface == null) {
            return
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        mIsCreateSurface = false
    }

    override fun onPreviewFrame(frame: ByteArray, camera: Camera) {
        // After a successful check, every later frame is ignored.
        if (mIsCompletion) {
            return
        }
        // The strategy is created on the first frame after each start, since stopPreview clears
        // it; this needs mPreviewDegree and the preview size that startPreview has already set.
        if (mILivenessStrategy == null) {
            val faceSDKManager: FaceSDKManager = FaceSDKManager.getInstance()
            mILivenessStrategy = faceSDKManager.getLivenessStrategyModule()
            mILivenessStrategy!!.setPreviewDegree(mPreviewDegree)
            mILivenessStrategy!!.setLivenessStrategySoundEnable(mIsEnableSound)
            // The detect rect is computed from the screen width and from the preview height and
            // width, passed in that order.
            val detectRect = FaceDetectRoundView.getPreviewDetectRect(mDisplayWidth,
                mPreviewHight,
                mPreviewWidth)
            val faceConfig: FaceConfig = FaceSDKManager.getInstance().faceConfig
            mILivenessStrategy!!.setLivenessStrategyConfig(faceConfig.livenessTypeList,
                mPreviewRect,
                detectRect,
                this)
        }
        // Every frame is handed to the strategy, which reports results back through
        // onLivenessCompletion.
        mILivenessStrategy!!.livenessStrategy(frame)
    }

    override fun handleMessage(msg: Message): Boolean {
        // 257 is the request code that onLivenessCompletion passes to xPostFile; other messages
        // are ignored, and false is returned in every case.
        if (msg.what == 257) {
            try {
                val obj = msg.obj as String
                val jsonObject = JSONObject(obj)
                val code = jsonObject.optInt("code")
                // Only code 10000 shows the success layout; every other code, including a missing
                // one read as 0, shows the error layout. A reply that is not valid JSON shows the
                // error layout too.
                if (code == 10000) {
                    findViewById<ConstraintLayout>(R.id.layoutCertificationSuccess).visibility = View.VISIBLE
                    findViewById<FrameLayout>(R.id.layoutCertificationStart).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.layoutCertificationError).visibility = View.GONE
                } else{
                    findViewById<ConstraintLayout>(R.id.layoutCertificationError).visibility = View.VISIBLE
                    findViewById<FrameLayout>(R.id.layoutCertificationStart).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.layoutCertificationSuccess).visibility = View.GONE

                }
            } catch (e: JSONException) {
                e.printStackTrace()
                findViewById<ConstraintLayout>(R.id.layoutCertificationError).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.layoutCertificationStart).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.layoutCertificationSuccess).visibility = View.GONE
            }
        }
        return false
    }

    override fun onError(error: Int, camera: Camera) {}


    override fun volumeChanged() {
        try {
            val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
            // On each volume change, reapplies mIsEnableSound to the strategy; nothing happens
            // before a strategy exists.
            if (audioManager != null && mILivenessStrategy != null) {
                mILivenessStrategy?.setLivenessStrategySoundEnable(mIsEnableSound)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * 保存图片
     *
     * @param imageMap 需进行生成的图片集合
     */
    private fun saveImage(imageMap: HashMap<String, String>) {
        // Every entry is decoded and saved, so certificationFacePhotoPath ends up as the path of
        // the last entry iterated; HashMap order is undefined, so with several entries the one
        // that wins is not fixed, and an empty map leaves the path unchanged.
        val iter: Iterator<*> = imageMap.entries.iterator()
        while (iter.hasNext()) {
            val entry = iter.next() as Map.Entry<*, *>
            val base64Data = entry.value.toString()
            val bitmap = base64ToBitmap(base64Data)
            certificationFacePhotoPath = FileUtils.saveImageToGallery(this,bitmap)
        }
    }

    private fun base64ToBitmap(base64Data: String): Bitmap? {
        // BitmapFactory returns null when the bytes are not a decodable image, and that result is
        // passed on unchanged.
        val bytes = Base64Utils.decode(base64Data, Base64.NO_WRAP)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    override fun onLivenessCompletion(status: FaceStatusEnum, message: String, base64ImageMap: HashMap<String, String>) {
        // Ignores repeat callbacks after a success, so the upload is posted only once.
        if (mIsCompletion) {
            return
        }
        // Tips and the round view are refreshed for every status, not only for success.
        onRefreshView(status, message)
        if (status == FaceStatusEnum.OK) {
            // 检测成功
            mIsCompletion = true
            saveImage(base64ImageMap)
            // Sends the chosen image and the face photo as files under request code 257, the code
            // that handleMessage checks.
            mHttpModeBase!!.xPostFile(
                257,
                "user/identification",UrlUtils.identification(File(selectImgPath), File(certificationFacePhotoPath)),
                true)
        }
        // Runs for every status that passes the guard above.
        Ast.getInstance().faceHit("detect")
    }

    /**
     * 修改界面提示UI
     *
     * @param status  FaceStatusEnum，人脸检测状态码
     * @param message 提示信息
     */
    private fun onRefreshView(status: FaceStatusEnum?, message: String) {
        // Only the four pitch out-of-range statuses show the standard pose tip; OK and action
        // prompts draw the normal state, while any other status, and null, shows the SDK message
        // with the alert drawing.
        if (status != null) {
            when (status) {
                FaceStatusEnum.OK, FaceStatusEnum.Liveness_OK, FaceStatusEnum.Liveness_Completion -> {
                    onRefreshTipsView(false, message)
                    // 设置画布画笔颜色
                    frvFaceView.processDrawState(false)
                }
                FaceStatusEnum.Detect_DataNotReady, FaceStatusEnum.Liveness_Eye, FaceStatusEnum.Liveness_Mouth, FaceStatusEnum.Liveness_HeadUp, FaceStatusEnum.Liveness_HeadDown, FaceStatusEnum.Liveness_HeadLeft, FaceStatusEnum.Liveness_HeadRight, FaceStatusEnum.Liveness_HeadLeftRight -> {
                    onRefreshTipsView(false, message)
                    // 设置画布画笔颜色
                    frvFaceView.processDrawState(false)
                }
                FaceStatusEnum.Detect_PitchOutOfUpMaxRange, FaceStatusEnum.Detect_PitchOutOfDownMaxRange, FaceStatusEnum.Detect_PitchOutOfLeftMaxRange, FaceStatusEnum.Detect_PitchOutOfRightMaxRange -> {
                    onRefreshTipsView(true, message)
                    // 设置画布画笔颜色
                    frvFaceView.processDrawState(true)
                }
                else -> {
                    onRefreshTipsView(false, message)
                    // 设置画布画笔颜色
                    frvFaceView.processDrawState(true)
                }
            }
        } else {
            onRefreshTipsView(false, message)
            // 设置画布画笔颜色
            frvFaceView.processDrawState(true)
        }
    }

    /**
     * 修改界面上顶部提示文字
     *
     * @param isAlert 是否显示标准姿势提示
     * @param message 文字提示信息
     */
    private fun onRefreshTipsView(isAlert: Boolean, message: String) {
        // An empty message leaves the previous tip in place.
        if (isAlert) {
            mTipsTopView.setText(R.string.detect_standard)
        } else {
            if (!TextUtils.isEmpty(message)) {
                mTipsTopView.text = message
            }
        }
    }
}
