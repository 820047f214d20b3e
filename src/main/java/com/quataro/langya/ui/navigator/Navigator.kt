package com.quataro.langya.ui.navigator

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.quataro.langya.ui.MainActivity
import com.quataro.langya.ui.home.activity.HomePageActivity
import com.quataro.langya.ui.launch.LaunchActivity
import com.quataro.langya.ui.login.LoginActivity
import com.quataro.langya.ui.login.bind.BindPhoneActivity
import com.quataro.langya.ui.login.invite.InviteActivity
import com.quataro.langya.ui.login.perfectinfo.PerfectInfoActivity
import com.quataro.langya.ui.login.thirdparty.ThirdPartyLoginActivity
import com.quataro.langya.ui.message.activity.ConversationActivity
import com.quataro.langya.ui.mine.blacklist.BlacklistActivity
import com.quataro.langya.ui.mine.certification.CertificationActivity
import com.quataro.langya.ui.mine.certification.CertificationFemaleActivity
import com.quataro.langya.ui.mine.certification.CertificationGoddessActivity
import com.quataro.langya.ui.mine.certification.CertificationGoddessStateActivity
import com.quataro.langya.ui.mine.certification.CertificationImageActivity
import com.quataro.langya.ui.mine.edit.EditInfoActivity
import com.quataro.langya.ui.mine.edit.signature.EditSignatureActivity
import com.quataro.langya.ui.mine.follow.FollowActivity
import com.quataro.langya.ui.mine.follow.MyCommentActivity
import com.quataro.langya.ui.mine.photo.MyAlbumActivity
import com.quataro.langya.ui.mine.promotion.PromotionActivity
import com.quataro.langya.ui.mine.setting.SettingActivity
import com.quataro.langya.ui.mine.setting.about.AboutActivity
import com.quataro.langya.ui.mine.setting.privacy.PrivacyActivity
import com.quataro.langya.ui.mine.vip.VipActivity
import com.quataro.langya.ui.mine.wallet.WalletActivity
import com.quataro.langya.ui.square.comment.CommentActivity
import com.quataro.langya.ui.square.release.ReleaseActionActivity
import com.quataro.langya.ui.square.video.VideoActivity
import com.quataro.langya.ui.web.WebViewActivity
import com.quataro.langya.utils.UserCacheUtil

import kotlin.jvm.JvmStatic

object Navigator {

    @JvmStatic
    fun judgeLogin(context: Context): Boolean {
        return true
    }
    @JvmStatic
    fun goReleaseActionActivity(context: Context) {
        val intent = Intent(context, ReleaseActionActivity::class.java)
        context.startActivity(intent)
    }
    @JvmStatic
    fun goCommentActivity(context: Context, dynamicId: Int, dynamicPosition: Int) {
        val intent = Intent(context, CommentActivity::class.java)
        // Extras are looked up by exact key, so these names must match what the target activity
        // reads.
        intent.putExtra("dynamicId", dynamicId)
        intent.putExtra("dynamicPosition", dynamicPosition)
        context.startActivity(intent)
    }

    @JvmStatic
    fun goVideoActivity(context: Context, videoPath: String) {
        val intent = Intent(context, VideoActivity::class.java)
        intent.putExtra("videoPath", videoPath)
        context.startActivity(intent)
    }

    /**
     * 前往 首页
     *
     * @param context 上下文
     */
    @JvmStatic
    fun goMainActivity(context: Context) {
        // Pass an Activity context here: startActivity from any other Context requires
        // FLAG_ACTIVITY_NEW_TASK, which this intent does not set.
        context.startActivity(Intent(context, MainActivity::class.java))
    }

    /**
     * 前往 完善个人信息
     *
     * @param context 上下文
     * @param canBack 是否可以返回
     */
    @JvmStatic
    @JvmOverloads
    fun goPerfectInfo(context: Context, canBack: Boolean = true) {
        PerfectInfoActivity.start(context, canBack)
    }

    /**
     * 前往 完善个人信息, newTask
     *
     * @param canBack 是否可以返回
     */
    @JvmStatic
    @JvmOverloads
    fun goPerfectInfoWithNewTask(canBack: Boolean = false) {
        PerfectInfoActivity.startWithNewTask(canBack)
    }

    /**
     * 前往 登录
     *
     * @param context           上下文
     * @param supportOneKeyLogin 是否支持 一键登录
     */
    @JvmStatic
    @JvmOverloads
    fun goLogin(context: Context, supportOneKeyLogin: Boolean = false, httpCode: Int = 10000) {
        LoginActivity.start(context, supportOneKeyLogin, httpCode)
    }

    /**
     * 前往 绑定手机号码
     *
     * @param context    上下文
     * @param sessionKey sessionKey, 可以不传
     */
    @JvmStatic
    @JvmOverloads
    fun goBindPhone(context: Context, sessionKey: String = "") {
        BindPhoneActivity.start(context, sessionKey)
    }

    /**
     * 前往 更换手机号
     *
     * @param activity    上下文
     * @param requestCode 请求code
     */
    @JvmStatic
    fun goChangePhoneForResult(activity: Activity, requestCode: Int) {
        // Reuses the bind-phone screen; the outcome returns to this activity's onActivityResult
        // under requestCode.
        BindPhoneActivity.startForResult(activity, requestCode)
    }

    /**
     * 前往 web
     *
     * @param context  上下文
     * @param url      链接
     * @param title    标题
     * @param textZoom 字体大小
     */
    @JvmStatic
    @JvmOverloads
    fun goWebView(context: Context, url: String, title: String = "", textZoom: Int = 100) {
        WebViewActivity.start(context, url, title, textZoom)
    }

    /**
     * 前往 启动页
     *
     * @param context 上下文
     */
    @JvmStatic
    fun goLaunch(context: Context) {
        LaunchActivity.start(context)
    }

    /**
     * 前往 启动页, newTask
     */
    @JvmStatic
    fun goLaunchWithNewTask() {
        LaunchActivity.startWithNewTask()
    }

    /**
     * 前往 第三方登录
     *
     * @param activity 上下文
     * @param loginType 登录类型
     */
    @JvmStatic
    fun goThirdPartyLoginForResult(
        activity: Activity,
        requestCode: Int,
        @ThirdPartyLoginActivity.Companion.LoginType loginType: Int
    ) {
        ThirdPartyLoginActivity.startForResult(activity, requestCode, loginType)
    }

    /**
     * 前往 设置
     *
     * @param context 上下文
     */
    @JvmStatic
    fun goSetting(context: Context) {
        SettingActivity.start(context)
    }

    /**
     * 前往 编辑个人资料
     *
     * @param context 上下文
     */
    @JvmStatic
    fun goEditInfo(context: Context) {
        EditInfoActivity.start(context)
    }

    /**
     * 前往 编辑个性签名
     *
     * @param activity     上下文
     * @param requestCode  请求Code
     * @param srcSignature 原始签名
     */
    @JvmStatic
    fun goEditSignatureForResult(activity: Activity, requestCode: Int, srcSignature: String) {
        EditSignatureActivity.startForResult(activity, requestCode, srcSignature)
    }

    /**
     * 前往 我的照片
     *
     * @param context 上下文
     * @param userId  用户Id
     */
    @JvmStatic
    fun goMyPhoto(context: Context, userId: Int) {
        val intent = Intent(context, MyAlbumActivity::class.java)
        // MyAlbumActivity reads the user id under EXTRA_USER_ID.
        intent.putExtra("EXTRA_USER_ID", userId)
        context.startActivity(intent)
    }

    /**
     * 前往 关于
     *
     * @param context 上下文
     */
    @JvmStatic
    fun goAbout(context: Context) {
        AboutActivity.start(context)
    }

    /**
     * 前往 隐私设置
     *
     * @param context 上下文
     */
    @JvmStatic
    fun goPrivacy(context: Context) {
        PrivacyActivity.start(context)
    }

    /**
     * 前往  个人主页
     *
     * @param context
     * @param userid
     */
    @JvmStatic
    fun goHomePageActivity(context: Context, userid: Int) {
        val intent = Intent(context, HomePageActivity::class.java)
        intent.putExtra("userid", userid)
        context.startActivity(intent)
    }

    /**
     * 前往  个人主页(需回调)
     *
     * @param activity
     * @param userid
     * @param requestCode
     */
    @JvmStatic
    fun goHomePageActivityForResult(activity: Activity, userid: Int, requestCode: Int) {
        val intent = Intent(activity, HomePageActivity::class.java)
        intent.putExtra("userid", userid)
        // Only an Activity can start for a result; the outcome returns to its onActivityResult
        // with this requestCode.
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * 前往 我的钱包
     *
     * @param context 上下文
     */
    @JvmStatic
    fun goWallet(context: Context) {
        WalletActivity.start(context)
    }

    /**
     * 前往 关注、粉丝
     *
     * @param context 上下文
     */
    @JvmStatic
    fun goFollowActivity(context: Context, type: String) {
        val intent = Intent(context, FollowActivity::class.java)
        // type is forwarded unchanged; this method does not check its value.
        intent.putExtra("type", type)
        context.startActivity(intent)
    }

    /**
     * 前往 认证
     *
     * @param activity    上下文
     * @param requestCode 请求code
     */
    @JvmStatic
    fun goCertificationActivity(activity: Activity, requestCode: Int) {
        val intent = Intent(activity, CertificationActivity::class.java)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Same target as the overload above, but no result is delivered back to the caller.
     */
    @JvmStatic
    fun goCertificationActivity(context: Context) {
        val intent = Intent(context, CertificationActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * 拍摄验证视频
     *
     * @param context
     */
    @JvmStatic
    fun goCertificationFemaleActivity(context: Context) {
        val intent = Intent(context, CertificationFemaleActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * 前往 相册拍照
     *
     * @param activity    上下文
     * @param requestCode 请求code
     */
    @JvmStatic
    fun goCertificationImageActivity(activity: Activity, requestCode: Int) {
        CertificationActivity.startForResult(activity, requestCode)
    }

    /***
     * 前往 视频认证
     *
     * @param activity
     * @param selectImgPath
     * @param requestCode
     */
    @JvmStatic
    fun goCertificationFaceActivity(activity: Activity, selectImgPath: String, requestCode: Int) {
        CertificationImageActivity.startForResult(activity, selectImgPath, requestCode)
    }

    /**
     * 前往 会员
     *
     * @param context 上下文
     */
    @JvmStatic
    fun goVip(context: Context) {
        VipActivity.start(context)
    }

    /**
     * 前往 会员
     *
     * @param activity    上下文
     * @param requestCode 请求code
     * @param isAutoFinish 是否自动关闭当前页面
     */
    @JvmStatic
    @JvmOverloads
    fun goVipForResult(activity: Activity, requestCode: Int, isAutoFinish: Boolean = true) {
        VipActivity.startForResult(activity, requestCode, isAutoFinish)
    }

    /**
     * 前往 黑名单
     *
     * @param context 上下文
     */
    @JvmStatic
    fun goBlackList(context: Context) {
        BlacklistActivity.start(context)
    }

    /**
     * 前往 我的评论
     *
     * @param context 上下文
     */
    @JvmStatic
    fun goMyCommentActivity(context: Context, type: String) {
        val intent = Intent(context, MyCommentActivity::class.java)
        intent.putExtra("type", type)
        context.startActivity(intent)
    }

    /**
     * 前往 官方客服 男女客服不同
     */
    @JvmStatic
    fun goCustomerServiceActivity(context: Context, id: String) {
        var name = "浪呀女士客服"
        // Only the exact cached value "男" selects the men's service name; any other value,
        // including empty, keeps the women's one.
        if (UserCacheUtil.getGender() == "男") {
            name = "浪呀男士客服"
        }
        ConversationActivity.startCustomerServiceChat(context, id, "", name);
    }

    /**
     * 前往 邀请好友
     */
    @JvmStatic
    fun goInvite(context: Context) {
        InviteActivity.start(context)
    }

    /**
     * 前往 我的推广（分销）
     */
    @JvmStatic
    fun goCommission(context: Context) {
        PromotionActivity.start(context)
    }

    /**
     * 前往 女神认证
     *
     * @param goddessState 　女神认证状态
     */
    @JvmStatic
    fun goCertificationGoddessActivity(activity: Activity, goddessState: String?, goddessReason: String?, requestCode: Int) {
        val intent = Intent(activity, CertificationGoddessActivity::class.java)
        // A null state or reason is stored as a null String extra, so getStringExtra on the
        // receiving side yields null.
        intent.putExtra("goddessState", goddessState)
        intent.putExtra("goddessReason", goddessReason)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * 前往 女神认证状态
     *
     * @param goddessState 　女神认证状态
     */
    @JvmStatic
    fun goCertificationGoddessStateActivity(activity: Activity, goddessState: String?, goddessReason: String?, requestCode: Int) {
        val intent = Intent(activity, CertificationGoddessStateActivity::class.java)
        // Carries the same two extras under the same keys as goCertificationGoddessActivity, so
        // both screens read them alike.
        intent.putExtra("goddessState", goddessState)
        intent.putExtra("goddessReason", goddessReason)
        activity.startActivityForResult(intent, requestCode)
    }
}
