/*
 * Shows the user's promotion profile and invite ranking, and lets the user apply for the next
 * channel level. initData asks the presenter for the profile; onPromotionSuccess keeps its info in
 * mInfo, fills the header through refreshInfo and gives the list to the rank adapter. Taps on the
 * channel text, the invite and income rows and the upgrade button are throttled by
 * ClickController. The upgrade dialog sends its form through the presenter, and a successful reply
 * marks mInfo as under review so the button changes without a reload. A server reply counts as
 * success only with code 10000; any other code shows the server's message.
 */
package com.quataro.langya.ui.mine.promotion

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.NiceDialog
import com.othershe.nicedialog.ViewConvertListener
import com.othershe.nicedialog.ViewHolder
import com.quataro.langya.R
import com.quataro.langya.base.BaseActivity
import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.ChannelsThatEntity
import com.quataro.langya.entity.PromotionEntity
import com.quataro.langya.ui.mine.promotion.income.IncomeActivity
import com.quataro.langya.ui.mine.promotion.valid.ValidInviteActivity
import com.quataro.langya.utils.ClickController
import com.quataro.langya.utils.LogUtil
import com.quataro.langya.utils.hide
import com.quataro.langya.utils.show
import com.quataro.langya.utils.toast

/**
 * 我的推广（分销）: channel level, valid invites, total income and the invite ranking. A user whose
 * info says is_upgrade may apply once for the next channel; upgrade_status 0 means the application
 * is under review.
 */
class PromotionActivity : BaseActivity(), PromotionContract.View {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, PromotionActivity::class.java))
        }
    }

    /**
     * Built on first use, from a listener or initData, with this activity as its view.
     */
    private val mPresenter: PromotionPresenter by lazy { PromotionPresenter(this) }
    private val mRankAdapter: PromotionRankAdapter by lazy { PromotionRankAdapter() }
    /**
     * Null until the first successful profile reply; earlier taps on the channel text send index
     * 0, and an upgrade reply then leaves the button as it is.
     */
    private var mInfo: PromotionEntity.Info? = null

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_promotion)
    }

    override fun initView() {
        // Needs activity_promotion as the content view, or the lookup finds no list.
        findViewById<RecyclerView>(R.id.promotionRankRecyclerView).adapter = mRankAdapter
    }

    override fun initListener() {
        findViewById<Toolbar>(R.id.promotionToolbar).setNavigationOnClickListener { finish() }
        findViewById<TextView>(R.id.promotionChannelsThatTextView).setOnClickListener {
            if (ClickController.isFastClick()) return@setOnClickListener
            // Falls back to index 0 while no profile has arrived or the current channel is
            // missing.
            mPresenter.channelsThat(mInfo?.current_channel?.index ?: 0)
        }
        findViewById<View>(R.id.promotionValidInviteLayout).setOnClickListener {
            if (ClickController.isFastClick()) return@setOnClickListener
            ValidInviteActivity.start(this)
        }
        findViewById<View>(R.id.promotionIncomeLayout).setOnClickListener {
            if (ClickController.isFastClick()) return@setOnClickListener
            IncomeActivity.start(this)
        }
        findViewById<TextView>(R.id.promotionUpgradeButton).setOnClickListener {
            if (ClickController.isFastClick()) return@setOnClickListener
            showUpgradeDialog()
        }
    }

    override fun initData() {
        mPresenter.promotion()
    }

    private fun refreshInfo(info: PromotionEntity.Info) {
        // While the avatar loads, and when it fails with no error image set, the default head is
        // shown; CircleCrop crops the bitmap round.
        Glide.with(this).asBitmap().load(info.user.avatar)
            .placeholder(R.mipmap.icon_default_head)
            .transform(CircleCrop())
            .into(findViewById<ImageView>(R.id.promotionAvatarImageView))
        findViewById<TextView>(R.id.promotionNicknameTextView).text = info.user.nickname
        findViewById<TextView>(R.id.promotionInvitationCodeTextView).text =
            getString(R.string.text_invitation_code) + ": " + info.user.invitation_code
        // A null channel name is written as empty text inside the format.
        findViewById<TextView>(R.id.promotionCurrentChannelTextView).text =
            String.format(getString(R.string.format_current_channel), info.current_channel.name ?: "")
        findViewById<TextView>(R.id.promotionNextChannelTextView).text =
            String.format(getString(R.string.format_next_channel), info.next_channel.amount, info.next_channel.name)
        findViewById<TextView>(R.id.promotionValidInviteTextView).text =
            String.format(getString(R.string.format_valid_invite_num), info.num)
        findViewById<TextView>(R.id.promotionIncomeTextView).text =
            String.format(getString(R.string.format_income_money), info.money)
        // The button is refreshed with the rest of the header, so each reload shows the latest
        // review state.
        refreshUpgradeButton(info)
    }

    private fun refreshUpgradeButton(info: PromotionEntity.Info) {
        val button = findViewById<TextView>(R.id.promotionUpgradeButton)
        // Example: is_upgrade false hides the button whatever upgrade_status is; is_upgrade true
        // with upgrade_status 0 shows it disabled with the checking text, and any other status
        // shows it enabled with the apply text.
        if (!info.is_upgrade) {
            button.hide()
            return
        }
        button.show()
        // 0: the application sent earlier is still being reviewed.
        val checking = info.upgrade_status == 0
        button.isEnabled = !checking
        button.text = getString(if (checking) R.string.text_channel_upgrade_checking else R.string.text_channel_upgrade)
    }

    /**
     * Location is required and stops the submit with a toast when blank; the other two fields are
     * trimmed and sent as null when empty, so the presenter gets text or null, never an empty
     * string.
     */
    private fun showUpgradeDialog() {
        NiceDialog.init()
            .setLayoutId(R.layout.dialog_channel_upgrade)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                    holder.setOnClickListener(R.id.dialogChannelUpgradeCancelTextView) { dialog.dismiss() }
                    holder.setOnClickListener(R.id.dialogChannelUpgradeConfirmTextView) {
                        val location = holder.getView<EditText>(R.id.dialogChannelUpgradeLocationEditText).text.toString().trim()
                        if (location.isEmpty()) {
                            toast(getString(R.string.toast_input_location))
                            return@setOnClickListener
                        }
                        val type = holder.getView<EditText>(R.id.dialogChannelUpgradeTypeEditText).text.toString().trim()
                        val wechat = holder.getView<EditText>(R.id.dialogChannelUpgradeWechatEditText).text.toString().trim()
                        // The dialog closes and the loading indicator shows before the request;
                        // both upgrade callbacks hide the indicator again.
                        dialog.dismiss()
                        showLoading()
                        mPresenter.channelUpgrade(location, type.ifEmpty { null }, wechat.ifEmpty { null })
                    }
                }
            })
            .setOutCancel(true)
            .show(supportFragmentManager)
    }

    override fun onPromotionSuccess(data: BaseEntity<PromotionEntity>) {
        // A reply arriving after the activity is destroyed is dropped before any view is touched.
        if (isDestroyed) return
        if (data.code != 10000) {
            toast(data.msg)
            return
        }
        // Replaces mInfo with the fresh info, which later taps and the upgrade callback rely on.
        mInfo = data.data.info
        refreshInfo(data.data.info)
        mRankAdapter.setNewData(data.data.list)
    }

    /**
     * Failures are only logged; the screen keeps what it showed before.
     */
    override fun onPromotionFailed(e: Throwable) {
        LogUtil.e(e)
    }

    override fun onChannelsThatSuccess(data: BaseEntity<ChannelsThatEntity>) {
        if (isDestroyed) return
        if (data.code != 10000) {
            toast(data.msg)
            return
        }
        // Shows the channel explanation in the shared title-and-text dialog with only one button:
        // cancel and its divider are hidden, and confirm just dismisses.
        NiceDialog.init()
            .setLayoutId(R.layout.dialog_title_text)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                    holder.setText(R.id.dialogTitleTextView, getString(R.string.text_channels_that))
                    holder.setText(R.id.dialogTextContentTextView, data.data.text)
                    holder.getView<TextView>(R.id.dialogTextCancelTextView).hide()
                    holder.getView<View>(R.id.dialogTextButtonDivideLineView).hide()
                    holder.setOnClickListener(R.id.dialogTextConfirmTextView) { dialog.dismiss() }
                }
            })
            .setOutCancel(true)
            .show(supportFragmentManager)
    }

    override fun onChannelsThatFailed(e: Throwable) {
        LogUtil.e(e)
    }

    override fun onChannelUpgradeSuccess(data: BaseEntity<*>) {
        // Runs before the destroyed check so the indicator is hidden on every reply.
        hideLoading()
        if (isDestroyed) return
        if (data.code != 10000) {
            toast(data.msg)
            return
        }
        toast(getString(R.string.toast_channel_upgrade_submitted))
        // Sets upgrade_status to 0, the under-review value refreshUpgradeButton reads, so the
        // button becomes disabled with the checking text without asking the server again.
        mInfo?.let {
            it.upgrade_status = 0
            refreshUpgradeButton(it)
        }
    }

    override fun onChannelUpgradeFailed(e: Throwable) {
        // Clears the indicator and logs; the button keeps its state so the user can submit again.
        hideLoading()
        LogUtil.e(e)
    }
}
