/*
 * Shows the signed-in user's profile page: name, avatar, age, city, counts, coins, VIP and
 * verification state, and entries that open related screens. The profile lives in the lateinit
 * field userInfo. restoreUserInfo fills it from UserCacheUtil and asks MinePresenter for a fresh
 * copy. On success, onMyInfoSuccess reads the cache again and repaints through refreshMineInfo.
 * Each time the page becomes visible through onResume or onHiddenChanged, it reloads, repaints and
 * may show a prompt to complete the profile. userInfo must be assigned before any repaint, because
 * refreshMineInfo, perfectInfo and isFemale read it directly.
 */
package com.quataro.langya.ui.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.NiceDialog
import com.othershe.nicedialog.ViewConvertListener
import com.othershe.nicedialog.ViewHolder
import com.quataro.langya.R
import com.quataro.langya.base.BaseFragment
import com.quataro.langya.base.Constants
import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.UserInfoEntity
import com.quataro.langya.ui.MainActivity
import com.quataro.langya.ui.mine.follow.MyDynamicActivity
import com.quataro.langya.ui.mine.setting.about.feedback.FeedbackActivity
import com.quataro.langya.ui.myinfo.UserInfoContract
import com.quataro.langya.ui.navigator.Navigator
import com.quataro.langya.utils.CityLoader
import com.quataro.langya.utils.ClickController
import com.quataro.langya.utils.LogUtil
import com.quataro.langya.utils.UserCacheUtil
import com.quataro.langya.utils.eventbus.EventMessage
import com.quataro.langya.utils.hide
import com.quataro.langya.utils.show
import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : BaseFragment(), UserInfoContract.View {

    // One dialog instance is built on first use and reused, which is why showIncompleteInfoDialog
    // checks whether its dialog is already showing before showing it again.
    private val mPrefectInfoDialog by lazy { NiceDialog.init().setLayoutId(R.layout.dialog_incomplete_info) }

    override fun setContentViewById() = R.layout.fragment_mine
    override fun initView(v: View) {
    }

    override fun onClick(v: View) {
    }

    private val mPresenter by lazy { MinePresenter(this) }

    private lateinit var userInfo: UserInfoEntity

    // The lazy block runs once, on first access, so whether a CityLoader is present is decided
    // then and kept for the fragment's lifetime.
    private val cityLoader : CityLoader?  by lazy { if (context != null) CityLoader.instance() else null }

    // Fills userInfo and starts a fetch, so that refreshMineInfo has data to read.
    override fun initData() {
        restoreUserInfo()
    }

    // Paints the cached profile and binds the click handlers once the host activity exists.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        refreshMineInfo()
        initListener()
    }

    // Returns without binding any handler when there is no context. Each handler first asks
    // ClickController.isFastClick and ignores the tap when it reports true, which stops rapid
    // repeated taps from opening a screen twice.
    private fun initListener() {
        val context = context ?: return
        mineToSettingImageView.setOnClickListener{
            if (ClickController.isFastClick()) return@setOnClickListener
            Navigator.goSetting(context)
        }
        mineHeadLayout.setOnClickListener {
            if (ClickController.isFastClick()) return@setOnClickListener
            Navigator.goEditInfo(context)
        }
        mineMyPhotoTextView.setOnClickListener {
            if (ClickController.isFastClick()) return@setOnClickListener
            Navigator.goMyPhoto(context, UserCacheUtil.getId())
        }
        mineMyWalletLayout.setOnClickListener {
            if (ClickController.isFastClick()) return@setOnClickListener
            Navigator.goWallet(context)
        }
        mineJoinVipLayout.setOnClickListener {
            if (ClickController.isFastClick()) return@setOnClickListener
            Navigator.goVip(context)
        }
        mineFollowTextView.setOnClickListener {
            if (ClickController.isFastClick()) return@setOnClickListener
            Navigator.goFollowActivity(context, "follow")
        }
        mineFansTextView.setOnClickListener {
            if (ClickController.isFastClick()) return@setOnClickListener
            Navigator.goFollowActivity(context, "fans")
        }
        mineMyCommentTextView.setOnClickListener{
            if (ClickController.isFastClick()) return@setOnClickListener
            Navigator.goMyCommentActivity(context, "comment")
        }
        mineMyDynamicTextView.setOnClickListener{
            if (ClickController.isFastClick()) return@setOnClickListener
            context.startActivity(Intent(this@MineFragment.context, MyDynamicActivity::class.java))
        }
        mineBlacklistLayout.setOnClickListener{
            if (ClickController.isFastClick()) return@setOnClickListener
            Navigator.goBlackList(context)
        }
        // The choice reads the gender from UserCacheUtil at tap time, not from userInfo. Only an
        // exact match with tag_male takes the path that casts the host to MainActivity and passes
        // request code 100. Every other value, null included, goes to the female certification
        // screen.
        mineCertificationCenterLayout.setOnClickListener{
            if (ClickController.isFastClick()) return@setOnClickListener
            if(UserCacheUtil.getUserInfo().gender == context.getString(R.string.tag_male)){
                Navigator.goCertificationActivity(activity as MainActivity, 100)
            }else{
                Navigator.goCertificationFemaleActivity(mContext)
            }
        }

        mineCustomerServiceLayout.setOnClickListener{
            if (ClickController.isFastClick()) return@setOnClickListener
            Navigator.goCustomerServiceActivity(mContext, Constants.Customer_Service_Id)
        }

        minefeedbackLayout.setOnClickListener{
            if (ClickController.isFastClick()) return@setOnClickListener
            FeedbackActivity.start(context)
        }

        mineCommissionLayout.setOnClickListener{
            if (ClickController.isFastClick()) return@setOnClickListener
            Navigator.goCommission(context)
        }

    }

    // Runs the same reload, repaint and prompt sequence as onResume, but only when the fragment is
    // shown again. Hiding does nothing.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtil.e("onHiddenChanged: $hidden")
        if (hidden) {
            return
        } else {
            restoreUserInfo()
            refreshMineInfo()
            showIncompleteInfoDialog()
        }
    }

    // userInfo is replaced at once from the cache, so a repaint right after this shows cached
    // data. The presenter's reply triggers a second repaint later.
    private fun restoreUserInfo() {
         userInfo= UserCacheUtil.getUserInfo()
        mPresenter.myInfo()
    }

    // Nothing is shown when the dialog is already up, when at least seven fields are filled, or
    // when the stored display flag is false. The close icon clears that flag, so the prompt stops
    // appearing. The edit button only dismisses, so the prompt can return on the next resume.
    private fun showIncompleteInfoDialog() {
        val displayIncompleteInfo = UserCacheUtil.isDisplayIncompleteInfo()
        if (mPrefectInfoDialog.dialog?.isShowing == true || perfectInfo() || !displayIncompleteInfo) return
        mPrefectInfoDialog.setConvertListener(object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                holder.getView<ImageView>(R.id.dialogIncompleteInfoCloseImageView).setOnClickListener {
                    dialog.dismiss()
                    UserCacheUtil.setDisplayIncompleteInfo(false)
                }
                holder.getView<Button>(R.id.dialogIncompleteInfoToPerfectInfoButton).setOnClickListener {
                    context?.let { Navigator.goEditInfo(it) }
                    dialog.dismiss()
                }
            }
        }).show(childFragmentManager)
    }

    /**
     * 八项资料中是否已填写七项以上
     */
    private fun perfectInfo(): Boolean {
        // Eight fields are checked, and each adds one to count when present. For example, with
        // seven filled count is 7 and the result is true; with six filled it is false. dating_show
        // and expect are tested with isNotEmpty, so they are expected to be non-null. love_status
        // counts whenever it is non-null.
        var count = 0
        if (!userInfo.wechat_id.isNullOrEmpty()) count++
        if (!userInfo.height.isNullOrEmpty()) count++
        if (!userInfo.weight.isNullOrEmpty()) count++
        if (!userInfo.job.isNullOrEmpty()) count++
        if (userInfo.dating_show.isNotEmpty()) count++
        if (userInfo.love_status != null) count++
        if (userInfo.expect.isNotEmpty()) count++
        if (!userInfo.signature.isNullOrEmpty()) count++
        return count > 6
    }

    // Skips all work while hidden, so a hidden fragment that resumes does not refresh or show the
    // prompt.
    override fun onResume() {
        super.onResume()
        LogUtil.e("MineFragment onResume isHidden:$isHidden")
        if (isHidden) {
            return
        } else {
            restoreUserInfo()
            refreshMineInfo()
            showIncompleteInfoDialog()
        }
    }

    // Reads userInfo directly, so it throws if called before restoreUserInfo has assigned it.
    private fun refreshMineInfo() {
        mineNameTextView.text = userInfo.nickname
        mineGenderImageView.setImageResource(getGenderResource(userInfo))
        // The VIP badge is shown or hidden only for male users. For any other gender the image
        // keeps whatever visibility it already had.
        if (userInfo.gender == getString(R.string.tag_male)) {
            if (userInfo.vip_at.isNullOrEmpty()) {
                mineIdentificationImageView.hide()
            } else {
                mineIdentificationImageView.show()
                mineIdentificationImageView.setImageResource(R.mipmap.icon_vips)
            }
        }
        // The avatar, city and the three counters are set only when a context is available.
        // Without one they keep their previous contents.
        context?.let {
            Glide.with(it).asBitmap().load(userInfo.avatar)
                .placeholder(R.mipmap.icon_default_head)
                .transform(CircleCrop())
                .into(mineHeadImageView)
            val city = cityLoader?.getCityById(userInfo.city)?.name
            if (city.isNullOrEmpty()) {
                mineLocationTextView.hide()
            } else {
                mineLocationTextView.show()
                // Long city names are cut to four characters and an ellipsis. A six-character name
                // shows its first four characters followed by "…", and a four-character name is
                // shown whole.
                mineLocationTextView.text = if ( city.length > 4 )city.substring(0, 4) + "…" else city
            }

            minePraiseTextView.text = spannableString(it, String.format(it.getString(R.string.format_praise), userInfo.acquire_praise_count), it.getString(R.string.text_my_praise))

            mineFollowTextView.text = spannableString(it, String.format(it.getString(R.string.format_follow), userInfo.follow_count), it.getString(R.string.text_my_follow))

            mineFansTextView.text = spannableString(it, String.format(it.getString(R.string.format_fans), userInfo.fans_count), it.getString(R.string.text_my_fans))
        }

        mineAgeAndConstellationTextView.text = String.format(getString(R.string.format_age_and_constellation),
            userInfo.birthday.age, userInfo.birthday.constellation)

        val job = userInfo.job
        if (job.isNullOrEmpty()) {
            mineJobTextView.hide()
        } else {
            mineJobTextView.show()
            mineJobTextView.text = userInfo.job
        }

        mineIdTextView.text = String.format(getString(R.string.format_id), userInfo.custom_id)
        // When signature is null, a default string is shown instead.
        mineSignTextView.text = userInfo.signature ?: getString(R.string.default_signature)
        mineCoinNumberTextView.text = String.format(getString(R.string.format_coin_number), userInfo.coin)

        mineVerifyTextView.text = verifyText(userInfo)

        // Only a gender equal to tag_female hides the VIP row. Any other value, including male or
        // unset, shows it with the expiry text.
        if (isFemale()) mineJoinVipLayout.hide() else {
            mineJoinVipLayout.show()
            mineVipAtTextView.text = vipAt(userInfo)
        }
    }

    // Colours the text from index 0 up to, but not including, the first occurrence of indexStr.
    // For content "12 likes" with indexStr "likes", indexOf gives 3, so only "12 " is coloured.
    private fun spannableString(context: Context, contentStr: String, indexStr: String): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(contentStr)
        val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.support_color))
        ssb.setSpan(foregroundColorSpan, 0, contentStr.indexOf(indexStr), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return ssb
    }

    // When vip_at is present, keeps its first ten characters, the length of the sample date. For
    // example, "2021-03-04 12:00:00" becomes "2021-03-04" before it is formatted.
    private fun vipAt(userInfo: UserInfoEntity): String {
        return if (userInfo.vip_at.isNullOrEmpty()) {
            getString(R.string.pay_item_join_vip)
        } else {
            // 只保留日期部分（yyyy-MM-dd）
            String.format(getString(R.string.format_vip_at), userInfo.vip_at?.substring(0, "2020-05-28".length))
        }
    }

    // Besides returning the label, this toggles visibility. Unverified users see the text.
    // Verified users see the tag instead, with a background chosen by whether
    // expert_identification_at is filled.
    private fun verifyText(userInfo: UserInfoEntity): String {
        if (userInfo.identification_at.isNullOrEmpty()){
            mineVerifyTextView.visibility = View.VISIBLE
            mineVerifyTag.visibility = View.GONE
        }else{
            mineVerifyTextView.visibility = View.GONE
            mineVerifyTag.visibility = View.VISIBLE
            if (userInfo.expert_identification_at.isNullOrEmpty()){
                mineVerifyTag.setBackgroundResource(R.drawable.icon_reality_tag)
            }else{
                mineVerifyTag.setBackgroundResource(R.drawable.icon_goddess_tag)
            }
        }
        return if (userInfo.identification_at.isNullOrEmpty()) {
            getString(R.string.text_verify_now)
        } else {
            getString(R.string.text_verified)
        }
    }

    // Only a value equal to tag_male gets the male icon. Every other value, null included, gets
    // the female icon.
    private fun getGenderResource(userInfo: UserInfoEntity): Int =
        if (userInfo.gender == getString(R.string.tag_male)) {
            R.mipmap.icon_mine_male
        } else {
            R.mipmap.icon_mine_female
        }

    private fun isFemale() = userInfo.gender == getString(R.string.tag_female)

    private fun isMale() = userInfo.gender == getString(R.string.tag_male)

    override fun isNeedEventBus() = true

    override fun onReceiveEvent(event: EventMessage<*>?) {
        when(event?.code){
            1011 ->{
                // Reloads the profile; onMyInfoSuccess rebuilds the labels with the colour span
                // used in refreshMineInfo.
                restoreUserInfo()
            }
        }
    }

    // The fresh values are read back from UserCacheUtil rather than from data.
    override fun onMyInfoSuccess(data: BaseEntity< UserInfoEntity>) {
        // Skips the refresh once the fragment is removed or its view is gone.
        if (!isAdded || view == null) return
        userInfo =UserCacheUtil.getUserInfo()
        refreshMineInfo()
    }

    // A failure is only logged, so the page keeps showing the cached profile.
    override fun onMyInfoFailed(e: Throwable?) {
        LogUtil.e(e)
    }

}
