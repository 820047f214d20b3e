/*
 * Runs the VIP purchase screen. It shows the cached user's avatar, nickname and expiry, and loads
 * VIP suits through VipPresenter. The user then picks a suit and a payment channel in a dialog and
 * places an order. The returned order string goes to the WeChat or Alipay SDK. The Alipay result
 * travels from a worker thread to mPayHandler, which asks the server for the order status. The
 * WeChat result is read in onResume, but only while mIsWechatPay is set. On success a
 * non-cancelable dialog appears, and if the screen was opened with auto-finish it returns
 * RESULT_OK.
 */
package com.quataro.langya.ui.mine.vip

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.NiceDialog
import com.othershe.nicedialog.ViewConvertListener
import com.othershe.nicedialog.ViewHolder
import com.quataro.langya.R
import com.quataro.langya.base.BaseActivity
import com.quataro.langya.entity.AliPayResultEntity
import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.UserInfoEntity
import com.quataro.langya.entity.VipSuitEntity
import com.quataro.langya.entity.WeChatPayResultEntity
import com.quataro.langya.thirdparty.controller.WechatController
import com.quataro.langya.thirdparty.util.WechatUtil
import com.quataro.langya.utils.ClickController
import com.quataro.langya.utils.LogUtil
import com.quataro.langya.utils.UserCacheUtil
import com.quataro.langya.utils.longToast
import com.quataro.langya.utils.postDelay
import com.quataro.langya.utils.toast
import kotlin.concurrent.thread

/**
 * 我的会员
 */
class VipActivity : BaseActivity(), VipContract.View, BaseQuickAdapter.OnItemClickListener {

    /**
     * Taken from the adapter's selection when the pay dialog opens. The dialog's price and the
     * order in payNow both use it, and payNow does nothing while it is null.
     */
    private var currentVipSuit: VipSuitEntity? = null

    /**
     * Comes from the intent extra. When true, the success dialog's button sets RESULT_OK and
     * finishes, and a back press sets result 0.
     */
    private var mIsAutoFinish = false

    /**
     * Set after an order on the WeChat channel. onResume clears it after reading the pay code, so
     * the code is handled once per payment.
     */
    private var mIsWechatPay = false

    /**
     * Reset to WeChat each time the pay dialog opens, which matches the WeChat row that
     * handlePayDialogContent highlights first.
     */
    @RechargeChannel
    private var mCurrentChannel = CHANNEL_WECHAT

    /**
     * The channel row highlighted in the dialog. It is needed to clear the old highlight and to
     * ignore taps on the row that is already selected.
     */
    private var lastSelectDialogLayout: ViewGroup? = null

    /**
     * Assigned only by refreshUserInfo, which runs before loadUserInfo reads it;
     * onAttachedToWindow and onResume both call it.
     */
    private lateinit var userInfo: UserInfoEntity

    /**
     * Created on first use, by initData's vipSuit call, so the presenter is built after the
     * activity exists.
     */
    private val mPresenter: VipPresenter by lazy {
        VipPresenter(this)
    }

    /** 支付宝支付结果 Handler */
    private val mPayHandler = object : Handler() {
        // Gets the map returned by PayTask.payV2 from the worker thread in onOrderVipSuccess; the
        // string under "resultStatus" picks the branch.
        override fun handleMessage(msg: Message?) {
            msg?.let {
                if (it.what == WHAT_ALIPAY) {
                    val alipayResult = it.obj as HashMap<*, *>
                    when (alipayResult["resultStatus"]) {
                        "9000" -> {    // 支付成功
                            // Only this branch keeps the loading indicator up. It parses the
                            // "result" JSON for out_trade_no and, after a 1000L delay, asks the
                            // server for the order status; that request's callbacks hide the
                            // loading.
                            val result = Gson().fromJson(
                                alipayResult["result"].toString(),
                                AliPayResultEntity::class.java
                            )
                            it.postDelay(1000L) {
                                mPresenter.orderStatus(result.alipay_trade_app_pay_response.out_trade_no)
                            }
                        }

                        "8000" -> {    // 正在处理中
                            hideLoading()
                            toast("正在处理中，请稍候在订单中心查看结果")
                        }

                        "5000" -> {    // 重复请求
                            hideLoading()
                            toast("无需重复请求")
                        }

                        "6001" -> {    // 用户取消
                            hideLoading()
                        }

                        "6002" -> {    // 网络连接出错
                            hideLoading()
                            toast("支付出错，请检查网络是否可用")
                        }

                        "6004" -> {    // 支付结果未知(有可能已经支付成功)
                            hideLoading()
                            toast("正在处理中，请稍候在订单中心查看结果")
                        }

                        else -> {    // 其他支付错误
                            hideLoading()
                            toast(alipayResult["memo"])
                        }
                    }
                }

                // Logs every message's obj, whatever its what value.
                LogUtil.e(it.obj.toString())
            }
        }
    }

    companion object {

        /** 微信支付 */
        private const val CHANNEL_WECHAT = 1

        /** 支付宝支付 */
        private const val CHANNEL_ALIPAY = 2

        private const val EXTRA_IS_AUTO_FINISH = "EXTRA_IS_AUTO_FINISH"

        /**
         * 支付宝支付消息类型
         */
        private const val WHAT_ALIPAY = 1234

        @JvmStatic fun start(context: Context) {
            context.startActivity(Intent(context, VipActivity::class.java))
        }

        /**
         * The isAutoFinish flag is read back in initViewBefore; the caller gets RESULT_OK through
         * onActivityResult after a successful purchase.
         */
        @JvmStatic fun startForResult(activity: Activity, requestCode: Int, isAutoFinish: Boolean) {
            val intent = Intent(activity, VipActivity::class.java)
                .apply { putExtra(EXTRA_IS_AUTO_FINISH, isAutoFinish) }
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * 支付渠道
         */
        @IntDef(CHANNEL_WECHAT, CHANNEL_ALIPAY)
        @Retention(AnnotationRetention.SOURCE)
        annotation class RechargeChannel
    }

    override fun initViewBefore(savedInstanceState: Bundle?) {
        // Read before views are built, so the flag is set before any dialog can use it.
        mIsAutoFinish = intent.getBooleanExtra(EXTRA_IS_AUTO_FINISH, false)
    }

    private fun refreshUserInfo() {
        userInfo = UserCacheUtil.getUserInfo()
        loadUserInfo()
    }

    override fun onResume() {
        super.onResume()
        // User info is reloaded on every resume, so it reflects the cache after returning from
        // another screen or from a payment app.
        refreshUserInfo()
        if (mIsWechatPay) {
            mIsWechatPay = false
            val payCode = WechatUtil.getPayCode(this)
            // Pay code 0 shows the success dialog and -2 is silent; any other value, for example
            // -1, shows the "not finished" toast.
            when (payCode) {
                0 -> showJoinVipSuccessDialog()

                -2 -> { }    // 用户取消

                else -> toast("支付未完成，请稍候查看支付结果")
            }
            // The stored code is cleared and loading hidden in every case, so a later resume
            // cannot replay this result.
            WechatUtil.clear(this)
            hideLoading()
        }
    }

    override fun initData() {
        mPresenter.vipSuit()
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_vip)
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.vipSuitRecyclerView).apply {
            adapter = mVipSuitAdapter
            addItemDecoration(VipSuitDecoration())
        }
    }

    override fun initListener() {
        findViewById<Toolbar>(R.id.vipToolbar).setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Layout onClick handler. Fast clicks are dropped; the channel resets to WeChat and the suit
     * is captured before the dialog's view is converted.
     */
    fun joinVipNow(view: View) {
        if (ClickController.isFastClick()) return
        mCurrentChannel = CHANNEL_WECHAT
        currentVipSuit = mVipSuitAdapter.currentVipSuit()
        mPayDialog.setConvertListener(object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
                handlePayDialogContent(holder, dialog)
            }
        }).show(supportFragmentManager)
    }

    private fun handlePayDialogContent(holder: ViewHolder, dialog: BaseNiceDialog?) {
        // Highlights the WeChat row first so the view agrees with mCurrentChannel, which
        // joinVipNow reset.
        refreshSelectLayout(holder.getView(R.id.dialogRechargeWechatLayout))
        holder.setText(R.id.dialogRechargeMoneyTextView, currentVipSuit?.money)

        holder.setOnClickListener(R.id.dialogRechargeCloseImageView) {
            dialog?.dismiss()
        }

        holder.setOnClickListener(R.id.dialogRechargeWechatLayout) {
            if (lastSelectDialogLayout == it) return@setOnClickListener
            mCurrentChannel = CHANNEL_WECHAT
            refreshSelectLayout(it)
        }
        holder.setOnClickListener(R.id.dialogRechargeAlipayLayout) {
            if (lastSelectDialogLayout == it) return@setOnClickListener
            mCurrentChannel = CHANNEL_ALIPAY
            refreshSelectLayout(it)
        }
        holder.setOnClickListener(R.id.dialogRechargePayButton) { payNow() }
    }

    /**
     * Deselects every child of the previous row, then selects every child of the new one. The cast
     * means layout must be a non-null ViewGroup, or it throws.
     */
    private fun refreshSelectLayout(layout: View?) {
        lastSelectDialogLayout?.let {
            val childCount = it.childCount
            repeat(childCount) { i ->
                it.getChildAt(i).isSelected = false
            }
        }
        lastSelectDialogLayout = layout as ViewGroup
        val childCount = lastSelectDialogLayout!!.childCount
        repeat(childCount) { i ->
            lastSelectDialogLayout!!.getChildAt(i).isSelected = true
        }
    }

    private fun payNow() {
        currentVipSuit?.let {
            // The channel maps to the strings "wechat" or "alipay". Loading is shown only when a
            // suit exists, but the dialog is dismissed either way.
            mPresenter.orderVip(it.id, if (mCurrentChannel == CHANNEL_WECHAT) "wechat" else "alipay")
            showLoading()
        }
        mPayDialog.dismiss()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refreshUserInfo()
    }

    private fun loadUserInfo() {
        Glide.with(this)
            .asBitmap()
            .load(userInfo.avatar)
            .placeholder(R.mipmap.icon_default_head)
            .transform(CircleCrop())
            .into(findViewById<ImageView>(R.id.vipAvatarImageView))
        findViewById<TextView>(R.id.vipNicknameTextView).text = userInfo.nickname
        // A null vip_at shows the format_not_vip string instead of a date.
        findViewById<TextView>(R.id.vipExpireDateTextView).text = userInfo.vip_at ?: getString(R.string.format_not_vip)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // 0 is Activity.RESULT_CANCELED.
        if (mIsAutoFinish) setResult(0)
    }

    //region 会员套餐 start
    private val mVipSuitAdapter: VipSuitAdapter by lazy {
        VipSuitAdapter().apply { setOnItemClickListener(this@VipActivity) }
    }
    //endregion 会员套餐 end

    override fun onVipSuitSuccess(data: List<VipSuitEntity>) {
        // The selection is set before setNewData, so the first bind already shows the recommended
        // suit.
        mVipSuitAdapter.select(getRecommendIndex(data))
        mVipSuitAdapter.setNewData(data)
    }

    /**
     * Returns the first suit with is_recommend == 1, else 0. For example, flags [0,1,1] give 1,
     * and [0,0] or an empty list give 0.
     */
    private fun getRecommendIndex(list: List<VipSuitEntity>) = list.indexOfFirst { it.is_recommend == 1 }.takeIf { it != -1 } ?: 0

    override fun onVipSuitFailed(e: Throwable) {
        e.printStackTrace()
        LogUtil.e(e)
        toast(e.message)
    }

    //region 支付开始
    override fun onOrderVipSuccess(data: String?) {
        // Ignores callbacks that arrive after the activity is destroyed.
        if (isDestroyed) return
        LogUtil.e(data.toString())
        // A null or empty order string counts as a failed order.
        if (data.isNullOrEmpty()) {
            hideLoading()
            toast(getString(R.string.toast_create_order_failed))
            return
        }

        if (mCurrentChannel == CHANNEL_WECHAT) {
            try {
                if (!WechatController.isInstalledWechat()) {
                    hideLoading()
                    longToast("您的设备未安装微信客户端")
                    return
                }
                // For WeChat the order string is JSON for WeChatPayResultEntity; a parse or SDK
                // error is caught and shown as a toast.
                Gson().fromJson(data, WeChatPayResultEntity::class.java).let { WechatController.pay(it) }
            } catch (e: Throwable) {
                e.printStackTrace()
                LogUtil.e(e)
                toast(e.message)
            }
        } else {
            // payV2 blocks until Alipay returns, so it runs on a worker thread and hands its map
            // to mPayHandler.
            thread {
                val result = PayTask(this).payV2(data, true)
                val msg = Message().apply {
                    what = WHAT_ALIPAY
                    obj = result
                }
                mPayHandler.sendMessage(msg)
            }
        }

        // Also stays false for Alipay, so onResume after Alipay only refreshes user info.
        mIsWechatPay = mCurrentChannel == CHANNEL_WECHAT
    }

    override fun onOrderVipFailed(e: Throwable) {
        hideLoading()
        toast(e.message)
        LogUtil.e(e)
        e.printStackTrace()
    }

    override fun onOrderStatusSuccess(data: BaseEntity<*>) {
        if (isDestroyed) return
        hideLoading()
        // Code 10000 means the order is paid. myInfo is requested, and its success re-reads the
        // cached user.
        if (data.code == 10000) {
            mPresenter.myInfo()
            showJoinVipSuccessDialog()
        } else {
            toast(data.msg)
        }
    }

    override fun onOrderStatusFailed(e: Throwable) {
        hideLoading()
        LogUtil.e(e)
        toast(e.message)
    }

    override fun onMyInfoSuccess(data: BaseEntity<UserInfoEntity>) {
        if (isDestroyed) return
        // Refreshes from UserCacheUtil, not from the passed data.
        refreshUserInfo()
    }

    override fun onMyInfoFailed(e: Throwable?) {
        toast(e?.message)
        LogUtil.e(e)
        e?.printStackTrace()
    }
    //endregion 支付结束

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Only the adapter's selection changes; the suit is captured later, when the pay dialog
        // opens.
        mVipSuitAdapter.select(position)
    }

    //region 升级会员提示 start
    private val mPayDialog: NiceDialog by lazy {
        // One dialog instance is reused; joinVipNow replaces its convert listener on each open.
        NiceDialog.init().setLayoutId(R.layout.dialog_recharge_confirm)
    }
    //endregion 升级会员提示 end

    //region 提示开通成功 start
    private fun showJoinVipSuccessDialog() {
        mJoinVipSuccessDialog.setConvertListener(object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                // The button always dismisses; it returns RESULT_OK and finishes only when
                // auto-finish was requested.
                holder.setOnClickListener(R.id.dialogJoinVipSuccessButton) {
                    dialog.dismiss()
                    if (mIsAutoFinish) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        })
            .setOutCancel(false)
            .show(supportFragmentManager)
        // Together with setOutCancel(false), this leaves the button as the only way to close the
        // dialog.
        mJoinVipSuccessDialog.isCancelable = false
    }

    private val mJoinVipSuccessDialog: NiceDialog by lazy {
        NiceDialog.init().setLayoutId(R.layout.dialog_join_vip_success)
    }
    //endregion 提示开通成功 end
}
