/*
 * Runs a wallet screen that shows the user's coin balance. Users whose gender matches the male tag
 * get recharge packages paid through WeChat or Alipay; other users get a cash-out button that
 * opens customer service. initData asks WalletPresenter for the package list, the pay dialog's
 * button calls order, and onOrderSuccess hands the server payload to the chosen payment SDK. An
 * Alipay result comes back through mPayHandler and leads to orderStatus, then userCoin; a WeChat
 * result is read in onResume, gated by mIsWechatPay. The loading indicator shown in payNow stays
 * up until the callback that ends the flow calls hideLoading.
 */
package com.quataro.langya.ui.mine.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.NiceDialog
import com.othershe.nicedialog.ViewConvertListener
import com.othershe.nicedialog.ViewHolder
import com.quataro.langya.R
import com.quataro.langya.base.BaseActivity
import com.quataro.langya.base.Constants
import com.quataro.langya.entity.AliPayResultEntity
import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.OrderListEntity
import com.quataro.langya.entity.UserCoinEntity
import com.quataro.langya.entity.UserInfoEntity
import com.quataro.langya.entity.WeChatPayResultEntity
import com.quataro.langya.thirdparty.controller.WechatController
import com.quataro.langya.thirdparty.util.WechatUtil
import com.quataro.langya.ui.mine.wallet.details.DetailsActivity
import com.quataro.langya.ui.navigator.Navigator
import com.quataro.langya.utils.ClickController
import com.quataro.langya.utils.LogUtil
import com.quataro.langya.utils.UserCacheUtil
import com.quataro.langya.utils.hide
import com.quataro.langya.utils.longToast
import com.quataro.langya.utils.postDelay
import com.quataro.langya.utils.show
import com.quataro.langya.utils.toast

import kotlin.annotation.AnnotationRetention
import kotlin.concurrent.thread

class WalletActivity : BaseActivity(), WalletContract.View, BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Only the index is stored; the whole adapter redraws so both the old and new rows update,
        // and extractOrRecharge later reads this index.
        mOrderAdapter.select = position
        mOrderAdapter.notifyDataSetChanged()
    }

    override fun onMyInfoFailed(e: Throwable?) {
        LogUtil.e(e)
    }

    override fun onMyInfoSuccess(data: BaseEntity<UserInfoEntity>) {
    }

    override fun onOrderStatusFailed(e: Throwable) {
        hideLoading()
        LogUtil.e(e)
        if (e is java.net.ConnectException) {
            toast("网络异常")
        } else {
            toast(e.message)
        }
    }

    override fun onOrderStatusSuccess(data: BaseEntity<*>) {
        // Presenter results can arrive after the activity is destroyed, so they are dropped rather
        // than touching views.
        if (isDestroyed) return
        // Only code 10000 goes on to refresh the balance, leaving loading shown until a userCoin
        // callback; any other code ends the flow with the server message.
        if (data.code == 10000) {
            mPresenter.userCoin()
        } else {
            hideLoading()
            toast(data.msg)
        }

    }

    /**
     * Set in initViewBefore and read by isMale and onAttachedToWindow, so it must be loaded before
     * the window attaches.
     */
    private lateinit var userInfo: UserInfoEntity

    override fun onUserCoinFailed(e: Throwable) {
        hideLoading()
    }

    override fun onUserCoinSuccess(data: UserCoinEntity) {
        if (isDestroyed) return
        findViewById<TextView>(R.id.walletCoinTextView).text = "${data.coin}"
        // A fresh cached copy is updated and saved, so later UserCacheUtil reads return the new
        // coin count.
        val userInfo = UserCacheUtil.getUserInfo()
        userInfo.coin = data.coin
        UserCacheUtil.saveUserInfo(userInfo)
        hideLoading()
    }

    override fun onOrderFailed(e: Throwable) {
        hideLoading()
        e.printStackTrace()
        LogUtil.e(e)
        if (e is java.net.ConnectException) {
            toast("网络异常")
        } else {
            toast(e.message)
        }
    }

    /**
     * Marks that a WeChat payment was launched, so onResume handles only the return from that
     * payment.
     */
    private var mIsWechatPay = false
    override fun onOrderSuccess(data: String?) {
        if (isDestroyed) return
        LogUtil.e(data.toString())
        // For WeChat the payload is parsed as JSON into WeChatPayResultEntity; for Alipay it is
        // passed unchanged to PayTask as the order string.
        if (mCurrentChannel == CHANNEL_WECHAT) {
            try {
                if (!WechatController.isInstalledWechat()) {
                    hideLoading()
                    longToast("您的设备未安装微信客户端")
                    return
                }
                val res = Gson().fromJson(data, WeChatPayResultEntity::class.java)
                WechatController.pay(res)
            } catch (e: Throwable) {
                e.printStackTrace()
                LogUtil.e(e)
                toast(e.message)
                hideLoading()
                mIsWechatPay = false
                return
            }

        } else {
            // payV2 blocks until the Alipay flow finishes, so it runs on a worker thread and posts
            // its result map to mPayHandler.
            thread {
                val result = PayTask(this@WalletActivity).payV2(data, true)
                val msg = Message()
                msg.what = WHAT_ALIPAY
                msg.obj = result
                mPayHandler.sendMessage(msg)
            }
        }
        // Reached only without an exception; Alipay reports through mPayHandler, so the flag is
        // true only for WeChat.
        mIsWechatPay = mCurrentChannel == CHANNEL_WECHAT
    }

    override fun onOrderListFailed(e: Throwable) {
        e.printStackTrace()
        LogUtil.e(e)
    }

    override fun onOrderListSuccess(data: BaseEntity<List<OrderListEntity>>) {
        if (isDestroyed) return
        // The selection is set before the data, so the first bind already highlights the
        // recommended package.
        mOrderAdapter.select = getFirstRecommend(data.data)
        mOrderAdapter.setNewData(data.data)
    }

    /**
     * Returns the first index whose is_recommend is 1, e.g. flags [0,1,1] give 1, or 0 when none
     * match, including an empty list.
     */
    private fun getFirstRecommend(data: List<OrderListEntity>): Int {
        data.forEachIndexed { index, orderListEntity ->
            if (orderListEntity.is_recommend == 1) {
                mOrderAdapter.select = index
                return index
            }
        }
        return 0
    }

    override fun initData() {
        mPresenter.orderList()
    }

    override fun initListener() {
        findViewById<TextView>(R.id.walletDetailsTextView).setOnClickListener {
            DetailsActivity.start(this)
        }
        findViewById<Toolbar>(R.id.walletToolbar).setNavigationOnClickListener { finish() }
    }

    override fun initViewBefore(savedInstanceState: Bundle?) {
        userInfo = UserCacheUtil.getUserInfo()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewById<Button>(R.id.walletOperateButton).isEnabled = isMale
        if (isMale) {
            findViewById<LinearLayout>(R.id.walletRechargeLayout).show()
            findViewById<Button>(R.id.walletOperateButton).text = getString(R.string.text_recharge)
        } else {
            findViewById<LinearLayout>(R.id.walletRechargeLayout).hide()
            findViewById<Button>(R.id.walletOperateButton).text =
                getString(R.string.text_extract_cash)
            // This overrides the isEnabled set above: cash-out is enabled only with a positive
            // balance, e.g. 0 coins disables it.
            findViewById<Button>(R.id.walletOperateButton).isEnabled = userInfo.coin > 0
        }


        findViewById<TextView>(R.id.walletCoinTextView).text = userInfo.coin.toString()
    }

    /**
     * Both compare against string resources, so the cached gender must equal tag_female or
     * tag_male text exactly.
     */
    private val isFemale: Boolean get() = userInfo.gender == getString(R.string.tag_female)
    private val isMale: Boolean get() = userInfo.gender == getString(R.string.tag_male)

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_wallet)
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.walletOrderRecyclerView).apply {
            adapter = mOrderAdapter
            addItemDecoration(OrderItemDecoration())
            setHasFixedSize(true)
        }
    }

    internal val mPresenter: WalletPresenter by lazy {
        WalletPresenter(this)
    }

    @RechargeChannel
    private var mCurrentChannel: Int = CHANNEL_WECHAT
    /**
     * One dialog instance is reused; each extractOrRecharge replaces its convert listener before
     * showing it.
     */
    private val mPayDialog: NiceDialog by lazy {
        NiceDialog.init().setLayoutId(R.layout.dialog_recharge_confirm)
    }
    private var mCurrentOrderListData: OrderListEntity? = null
    fun extractOrRecharge(view: View) {
        if (ClickController.isFastClick()) return
        if (isMale) {
            // The selected package is captured now for the dialog and payNow; an empty list or
            // out-of-range index returns with no dialog.
            mCurrentOrderListData = mOrderAdapter.data.getOrNull(mOrderAdapter.select) ?: return
            // Each opening resets to WeChat, matching the highlight that handlePayDialogContent
            // applies on bind.
            mCurrentChannel = CHANNEL_WECHAT
            mPayDialog
                .setConvertListener(object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
                        handlePayDialogContent(holder, dialog)
                    }
                })
                .show(supportFragmentManager)
        } else {
            Navigator.goCustomerServiceActivity(mContext, Constants.Customer_Service_withdrawId)
        }
    }

    private fun handlePayDialogContent(holder: ViewHolder, dialog: BaseNiceDialog?) {
        refreshSelectLayout(holder.getView(R.id.dialogRechargeWechatLayout))
        holder.setText(R.id.dialogRechargeMoneyTextView, mCurrentOrderListData?.money)
        holder.setOnClickListener(R.id.dialogRechargeCloseImageView, View.OnClickListener {
            dialog?.dismiss()
        })
        holder.setOnClickListener(R.id.dialogRechargeWechatLayout, View.OnClickListener {
            // Tapping the already selected option does nothing, keeping mCurrentChannel and the
            // highlight in step.
            if (lastSelectDialogLayout == it) return@OnClickListener
            mCurrentChannel = CHANNEL_WECHAT
            refreshSelectLayout(it)
        })
        holder.setOnClickListener(R.id.dialogRechargeAlipayLayout, View.OnClickListener {
            if (lastSelectDialogLayout == it) return@OnClickListener
            mCurrentChannel = CHANNEL_ALIPAY
            refreshSelectLayout(it)
        })
        holder.setOnClickListener(R.id.dialogRechargePayButton, View.OnClickListener {
            payNow()
        })
    }

    private var lastSelectDialogLayout: ViewGroup? = null
    /**
     * Clears selection on every child of the previous option and selects every child of the new
     * one; a non-ViewGroup view makes the cast throw.
     */
    private fun refreshSelectLayout(view: View?) {
        lastSelectDialogLayout?.run {
            (0 until childCount).forEach { index -> getChildAt(index).isSelected = false }
        }
        lastSelectDialogLayout = view as ViewGroup
        (view as ViewGroup).run {
            (0 until childCount).forEach { index -> getChildAt(index).isSelected = true }
        }
    }

    private fun payNow() {
        if (mCurrentOrderListData != null)
            // CHANNEL_WECHAT is sent as the string wechat and every other channel value as alipay.
            mPresenter.order(
                mCurrentOrderListData!!.id,
                if (mCurrentChannel == CHANNEL_WECHAT) "wechat" else "alipay"
            )
        mPayDialog?.dismiss()
        showLoading()
    }

    // Handles the Alipay SDK result map by its resultStatus code
    private val mPayHandler = object : Handler() {
        // The handler belongs to the thread that created the activity, so views and toasts can be
        // used here.
        override fun handleMessage(msg: Message?) {
            if (msg == null) return
            if (msg.what == WHAT_ALIPAY) {
                val aliPayResult = msg.obj as HashMap<*, *>
                when (aliPayResult["resultStatus"]) {
                    "9000" -> {
                        // Only resultStatus 9000 parses the result JSON and checks the order with
                        // the server by out_trade_no; other codes end the flow locally.
                        val obj = Gson().fromJson(
                            aliPayResult["result"].toString(),
                            AliPayResultEntity::class.java
                        )
                        // Waits 1000 ms before asking for order status; loading stays shown
                        // through orderStatus and userCoin.
                        msg.postDelay(1000L) {
                            mPresenter.orderStatus(obj.alipay_trade_app_pay_response.out_trade_no)
                        }
                    }
                    "8000" -> {
                        hideLoading()
                        toast("正在处理中，请稍候在订单中心查看结果")
                    }
                    "5000" -> {
                        hideLoading()
                        toast("无需重复请求")
                    }
                    "6001" -> hideLoading()
                    "6002" -> {
                        hideLoading()
                        toast("支付出错，请检查网络是否可用")
                    }
                    "6004" -> {
                        hideLoading()
                        toast("正在处理中，请稍候在订单中心查看结果")
                    }
                    else -> {
                        hideLoading()
                        toast(aliPayResult["memo"] as String?)
                    }
                }
            }
            // Logs the message object for every message, including ones whose what is not
            // WHAT_ALIPAY.
            LogUtil.e(msg.obj.toString())
        }
    }

    private val mOrderAdapter: WalletOrderAdapter by lazy {
        WalletOrderAdapter().apply {
            setOnItemClickListener(this@WalletActivity)
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared at once, so only the first resume after a WeChat payment is handled.
        if (!mIsWechatPay) return
        mIsWechatPay = false
        // Code 0 refreshes the balance after a delay, -2 hides loading silently, and any other
        // value, e.g. 1, hides loading with a toast.
        when (WechatUtil.getPayCode(this@WalletActivity)) {
            0 -> postDelay {
                mPresenter.userCoin()
            }
            -2 -> {
                hideLoading()
            }
            else -> {
                toast("支付未完成，请稍候查看处理结果")
                hideLoading()
            }
        }
        // Runs after every branch, while the refresh for code 0 is still only queued.
        WechatUtil.clear(this@WalletActivity)
    }

    companion object {
        private const val CHANNEL_ALIPAY = 2
        private const val CHANNEL_WECHAT = 1
        private const val WHAT_ALIPAY = 1234

        fun start(context: Context) {
            context.startActivity(Intent(context, WalletActivity::class.java))
        }

        @Retention(AnnotationRetention.SOURCE)
        annotation class RechargeChannel
    }
}
