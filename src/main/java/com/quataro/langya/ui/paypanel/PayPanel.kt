/*
 * Shows a bottom payment sheet for one configured item and coin price, then a second dialog to
 * confirm, and reports each outcome through OnPayStateChangeListener. A caller builds it with
 * init, sets configPay, configUI and listener, then calls open; the sheet's content is bound only
 * when the dialog library calls the convert listener at show time. So configuration must come
 * before open. The user's balance is read from UserCacheUtil to enable or disable paying. A
 * refresh goes through PayPresenter.userCoin, whose result comes back to onUserCoinSuccess or
 * onUserCoinFailed, and which then reads the cache again.
 */
package com.quataro.langya.ui.paypanel

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.NiceDialog
import com.othershe.nicedialog.ViewConvertListener
import com.othershe.nicedialog.ViewHolder
import com.quataro.langya.R
import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.UserCoinEntity
import com.quataro.langya.ui.myinfo.UserCoinContract
import com.quataro.langya.ui.navigator.Navigator
import com.quataro.langya.utils.ClickController
import com.quataro.langya.utils.LogUtil
import com.quataro.langya.utils.UserCacheUtil
import com.quataro.langya.utils.hide
import com.quataro.langya.utils.postDelay
import com.quataro.langya.utils.show
import com.quataro.langya.utils.toast

import info.qualetro.simplehud.SimpleHUD

import java.math.BigDecimal

/**
 * Implements UserCoinContract.View so that the presenter's balance results are delivered back to
 * this panel.
 */
class PayPanel private constructor(internal val context: Context) : UserCoinContract.View {

    companion object {

        /**
         * Each init call sets this to the newest panel; onDestroy clears it only while it still
         * points at the panel being destroyed, so destroying an older panel leaves a newer one in
         * place.
         */
        private var instance: PayPanel? = null

        @JvmStatic
        fun init(context: Context): PayPanel {
            // Each call builds a fresh panel with empty configuration rather than reusing the
            // stored one.
            val panel = PayPanel(context)
            instance = panel
            return panel
        }
    }

    /**
     * CONFIRM and USER_CANCEL_CONFIRM come from the confirm dialog's two buttons; USER_CLOSE_PANEL
     * comes from the sheet's close icon or from close().
     */
    enum class PayState {
        CONFIRM, USER_CANCEL_CONFIRM, USER_CLOSE_PANEL
    }

    interface OnPayStateChangeListener {

        fun onPayStateChanged(state: PayState)

    }

    /**
     * Used when configUI is called with no argument; it sets only the confirm text, taken from a
     * string resource.
     */
    private val defaultPayUiConfig by lazy {
        val builder = PayUIConfig.Builder()
        val text: String = context.getString(R.string.text_pay_now)
        builder.confirmText(text).build()
    }

    private val mPresenter by lazy {
        PayPresenter(this)
    }

    /**
     * Built once and reused for every open; its views are rebound by the convert listener each
     * time it is shown.
     */
    private val mPayDialog by lazy {
        NiceDialog.init()
            .setLayoutId(R.layout.dialog_pay_detail_bottom)
    }

    private val mConfirmDialog by lazy {
        NiceDialog.init()
            .setLayoutId(R.layout.dialog_pay_confirm)
    }

    private var mFragmentManager: FragmentManager? = null

    /**
     * Stays null until configPay is called; while it is null, handleConvertContent binds nothing
     * and updateCoin does nothing.
     */
    internal var mConfigBuilder: PayConfig.Builder? = null

    private var mUIConfigBuilder: PayUIConfig.Builder? = null

    internal var mStateListener: OnPayStateChangeListener? = null

    /**
     * This field and myCoinTextView are captured during binding so updateCoin can reach the views
     * later; both are null before the first show.
     */
    private var confirmButton: Button? = null

    private var myCoinTextView: TextView? = null

    fun listener(listener: OnPayStateChangeListener): PayPanel {
        mStateListener = listener
        return this
    }

    private fun showLoading() {
        SimpleHUD.showLoadingMessage(context, "处理中", true)
    }

    private fun hideLoading() {
        SimpleHUD.dismiss();
    }

    /**
     * Stores the manager so showConfirmDialog can reuse it. Tapping outside the sheet cancels it
     * unless a UI config turns that off.
     */
    fun open(fragmentManager: FragmentManager) {
        mFragmentManager = fragmentManager
        mPayDialog.setConvertListener(object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                handleConvertContent(holder, dialog)
            }
        })
            .setShowBottom(true)
            .setOutCancel(mUIConfigBuilder?.isOutCancel ?: true)
            .show(mFragmentManager)
    }

    /**
     * Dismisses both dialogs, then notifies the listener as if the user had closed the sheet.
     */
    fun close() {
        closeAllDialog()
        mStateListener?.onPayStateChanged(PayState.USER_CLOSE_PANEL)
    }

    private fun handleConvertContent(holder: ViewHolder, dialog: BaseNiceDialog) {
        myCoinTextView = holder.getView(R.id.payPanelMyCoinTextView)
        confirmButton = holder.getView(R.id.payPanelConfirmButton)
        // Without a pay config, the views are captured but nothing is filled in.
        mConfigBuilder?.let { configBuilder ->
            val payCoin: Int = configBuilder.payCoin
            val payItemName = getPayItemName(configBuilder.payItem)
            holder.setText(R.id.payPanelItemTextView, payItemName)
            holder.setText(R.id.payPanelCoinTextView, "$payCoin")

            // Without a UI config, no click handlers, confirm text or balance are set, so both
            // configPay and configUI are needed for a working sheet.
            mUIConfigBuilder?.let { uiConfig ->
                holder.setOnClickListener(R.id.payPanelCloseImageView,
                    View.OnClickListener {
                        // Repeated taps within the ClickController window are ignored so the
                        // listener is not notified twice.
                        if (ClickController.isFastClick()) return@OnClickListener

                        dialog.dismiss()
                        mStateListener?.onPayStateChanged(PayState.USER_CLOSE_PANEL)
                    })

                holder.setOnClickListener(R.id.payPanelRefreshMyCoinImageView,
                    View.OnClickListener {
                        if (ClickController.isFastClick()) return@OnClickListener

                        showLoading()
                        // While the sheet is showing, onResume goes on to request the balance; the
                        // loading HUD is dismissed in the presenter callbacks.
                        onResume()
                    })

                holder.setOnClickListener(R.id.payPanelRechargeButton,
                    View.OnClickListener {
                        if (ClickController.isFastClick()) return@OnClickListener
                        Navigator.goWallet(context)
                    })

                val aboutTextView = holder.getView<TextView>(R.id.payPanelAboutTextView)
                val unit = context.getString(R.string.text_coin_unit)
                holder.setText(R.id.payPanelUnitTextView, unit)
                // Only the MONTH pay type shows the approximation. For example, payCoin 300, ratio
                // 10 and period 90 give 300 / 10 / 90 * 30 = 10.
                if (configBuilder.payType == PayConfig.PayType.MONTH) {
                    aboutTextView.show()

                    // approximate price per 30 days in RMB, rounded half up
                    val aboutRmb =
                        BigDecimal(configBuilder.payCoin.toDouble() / configBuilder.ratio / configBuilder.period * 30).setScale(
                            0,
                            BigDecimal.ROUND_HALF_UP
                        ).toInt()
                    holder.setText(
                        R.id.payPanelAboutTextView,
                        String.format(context.getString(R.string.format_about_rmb_month), aboutRmb)
                    )
                } else {
                    aboutTextView.hide()
                }

                // The confirm button only opens the second dialog; the listener hears CONFIRM only
                // from that dialog's button.
                confirmButton?.text = uiConfig.confirmText
                confirmButton?.setOnClickListener {
                    showConfirmDialog()
                }

                // Sets the initial enabled state and balance text from the cached balance at the
                // moment of binding.
                updateCoin()
            }
        }
    }

    /**
     * Without a pay config, the title falls back to the unknown-item string and the coin argument
     * passed to the format is null.
     */
    private fun showConfirmDialog() {
        mConfirmDialog.setConvertListener(object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                holder.setText(
                    R.id.dialogPayConfirmTitleTextView,
                    getPayItemName(mConfigBuilder?.payItem)
                )

                holder.setText(
                    R.id.dialogPayConfirmContentTextView,
                    String.format(
                        context.getString(R.string.format_pay_confirm_content),
                        mConfigBuilder?.payCoin
                    )
                )

                holder.setOnClickListener(R.id.dialogPayConfirmCancelButton,
                    View.OnClickListener {
                        if (ClickController.isFastClick()) return@OnClickListener

                        // Cancel closes only the confirm dialog, so the payment sheet stays open
                        // for another attempt.
                        closeConfirmDialog()
                        mStateListener?.onPayStateChanged(PayState.USER_CANCEL_CONFIRM)
                    })

                holder.setOnClickListener(R.id.dialogPayConfirmButton,
                    View.OnClickListener {
                        if (ClickController.isFastClick()) return@OnClickListener

                        // Both dialogs are closed before CONFIRM is sent, so the listener can
                        // start the payment with no panel left on screen.
                        closeAllDialog()
                        mStateListener?.onPayStateChanged(PayState.CONFIRM)
                    })
            }
        })
            .show(mFragmentManager)
    }

    /**
     * A null item maps to the unknown-item string. The when covers every PayItem without an else
     * branch, so a new PayItem value needs a branch added here.
     */
    internal fun getPayItemName(payItem: PayConfig.PayItem?): String {
        if (payItem == null) return context.getString(R.string.unknown_pay_item)
        return when (payItem) {
            PayConfig.PayItem.CHAT -> {
                context.getString(R.string.pay_item_unlock_chat)
            }

            PayConfig.PayItem.WECHAT_ID -> {
                context.getString(R.string.pay_item_view_wechat_id)
            }

            PayConfig.PayItem.JOIN_VIP -> {
                context.getString(R.string.pay_item_join_vip)
            }

            PayConfig.PayItem.PUBLISH_DYNAMIC -> {
                context.getString(R.string.pay_item_publish_dynamic)
            }

            PayConfig.PayItem.RED_PACKET_PHOTO -> {
                context.getString(R.string.pay_item_red_packet_photo)
            }

            PayConfig.PayItem.RED_PACKET_VIDEO -> {
                context.getString(R.string.pay_item_red_packet_video)
            }
        }
    }

    fun configPay(config: PayConfig): PayPanel {
        mConfigBuilder = config.builder()
        return this
    }

    @JvmOverloads
    fun configUI(config: PayUIConfig = defaultPayUiConfig): PayPanel {
        mUIConfigBuilder = config.builder()
        return this
    }

    /**
     * The recharge button leaves for the wallet screen, so calling this from the host's onResume
     * refreshes the balance on return. If the dialog was never created, it still requests the
     * balance.
     */
    fun onResume() {
        // refresh only unless the pay dialog exists and is hidden
        if (mPayDialog.dialog?.isShowing == false) return
        mPresenter.userCoin()
    }

    /**
     * A balance equal to the price counts as enough. For example, coin 50 against payCoin 100
     * disables confirm and shows the lack format.
     */
    private fun updateCoin() {
        mConfigBuilder?.let { configBuilder ->
            val coin = UserCacheUtil.getUserInfo().coin

            val canPay = (coin >= configBuilder.payCoin)
            confirmButton?.isEnabled = canPay
            myCoinTextView?.isEnabled = canPay

            val myCoin: String = if (!canPay) {
                String.format(context.getString(R.string.format_coin_lack), coin)
            } else {
                String.format(context.getString(R.string.format_coin), coin)
            }
            myCoinTextView?.text = myCoin
        }
    }

    /**
     * Closes both dialogs before releasing the shared instance reference.
     */
    fun onDestroy() {
        closeAllDialog()
        if (instance === this) instance = null
    }

    internal fun closeAllDialog() {
        closeConfirmDialog()
        closePayDialog()
    }

    /**
     * Checks isShowing so dismiss is not called on a dialog that was never shown or is already
     * hidden.
     */
    private fun closePayDialog() {
        mPayDialog.dialog?.apply {
            if (isShowing) {
                mPayDialog.dismiss()
            }
        }
    }

    internal fun closeConfirmDialog() {
        mConfirmDialog.dialog?.apply {
            if (isShowing) {
                mConfirmDialog.dismiss()
            }
        }
    }

    /**
     * Only code 10000 counts as success; any other code shows the server message. The HUD is
     * hidden after 300 ms in either case.
     */
    override fun onUserCoinSuccess(data: BaseEntity<UserCoinEntity>) {
        postDelay(300L) { hideLoading() }

        if (data.code == 10000) {
            updateCoin()
        } else {
            context.toast(data.msg)
        }
    }

    /**
     * Shows the error message, which may be null, and logs the throwable; the coin views keep
     * their previous state.
     */
    override fun onUserCoinFailed(e: Throwable?) {
        postDelay(300L) { hideLoading() }

        context.toast(e?.message)
        LogUtil.e(e)
    }
}
