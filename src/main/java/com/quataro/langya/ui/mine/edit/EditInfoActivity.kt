/*
 * Shows the cached user profile in an edit form, lets the user change fields through wheel
 * pickers, checkbox dialogs, an avatar dialog and a signature screen, and sends only the changed
 * fields through the presenter. userInfo is read from the cache in initViewBefore, and
 * flushUserData fills the form from it once the window is attached. The pending-edit fields
 * (mBirthday, mPickCityEntity, mHeight, mWeight, mJob, mSignature, mAvatarFile and the two
 * selection lists) stay null until the user changes something, and postUserInfo treats null as
 * unchanged. mPickerType is shared state: each select entry point sets it before opening a picker,
 * and the picker callbacks read it to decide which field the result belongs to. After a save
 * succeeds, the profile is fetched again, and the screen finishes only when that fetch succeeds.
 */
package com.quataro.langya.ui.mine.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.PictureSelector
import com.othershe.nicedialog.NiceDialog
import com.quataro.langya.R
import com.quataro.langya.base.BaseActivity
import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.CityEntity
import com.quataro.langya.entity.InfoEnumEntity
import com.quataro.langya.entity.UserInfoEntity
import com.quataro.langya.entity.UserInfoEntity.DatingShows
import com.quataro.langya.entity.UserInfoEntity.ExpectData
import com.quataro.langya.ui.navigator.Navigator
import com.quataro.langya.utils.CityLoader
import com.quataro.langya.utils.ClickController
import com.quataro.langya.utils.LogUtil
import com.quataro.langya.utils.UserCacheUtil
import com.quataro.langya.utils.toast
import kotlinx.android.synthetic.main.activity_edit_info.*
import java.io.File
import java.net.ConnectException
import java.util.Calendar
import java.util.Date

/**
 * The activity is itself the options and time listener for every picker it builds, so all wheel
 * results arrive in onOptionsSelect or onTimeSelect and are routed there by mPickerType.
 */
class EditInfoActivity : BaseActivity(),
    EditInfoContract.View,
    OnOptionsSelectListener,
    OnTimeSelectListener,
    BaseQuickAdapter.OnItemClickListener,
    DatingShowAdapter.OnMaxCheckedListener, ExpectAdapter.OnMaxCheckedListener {

    /**
     * Read from the cache in initViewBefore; touching it before that call throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var userInfo: UserInfoEntity
    private val cityLoader: CityLoader by lazy { CityLoaderProvider() }//地区数据加载器
    /**
     * Placeholder shown for height, weight and job when no value is set.
     */
    private val mUnSelectStr by lazy { getString(R.string.text_please_select) }
    /**
     * Built lazily with this activity as its view, so its results come back through the on*Success
     * and on*Failed callbacks below.
     */
    private val mPresenter by lazy { EditInfoPresenter(this) }
    /**
     * Set only from a crop result in onActivityResult; when it is non-null, postUserInfo includes
     * the avatar in the request.
     */
    private var mAvatarFile: File? = null//用户选择的头像
    /**
     * Holds one of the PICKER_* constants and starts at PICKER_NONE. It is overwritten each time a
     * picker is opened.
     */
    @PickerItem
    private var mPickerType = 0
    /**
     * Pending edits: null means the user has not touched the field, and postUserInfo skips it.
     */
    private var mSignature: String? = null
    private var mHeight: String? = null
    private var mWeight: String? = null
    private var mJob: String? = null
    /**
     * The same list is handed to the picker in showPicker and indexed in onOptionsSelect, so a
     * wheel position maps straight back to its string.
     */
    private val mHeights: ArrayList<String> by lazy { HeightOptions() }
    private val mWeights: ArrayList<String> by lazy { WeightOptions() }

    /**
     * Stays null until onLoadInfoEnumSuccess runs; the job, expect and dating show entry points
     * check it before opening anything.
     */
    internal var mInfoEnumEntity: InfoEnumEntity? = null
    /**
     * Filled by onTimeSelect through format_birthday, and split back on "-" by showBirthdayPicker
     * when the picker is reopened.
     */
    private var mBirthday: String? = null
    /**
     * The chosen second-level city; only its id is sent on save.
     */
    private var mPickCityEntity: CityEntity? = null

    /***城市选择器对象 初始化塞入便于显示数据*/
    private val mCityOptionsPickerView by lazy {
        // Built once and reused. showCityPicker resets its selection, data and title before every
        // show.
        pickerBuilder().build<CityEntity>()
    }

    /*** 用户选择的期望交往 */
    internal var mSelectedExpect: ArrayList<ExpectData>? = null

    /*** 用户选择的交友秀 */
    internal var mSelectedDatingShow: ArrayList<DatingShows>? = null

    /**
     * Shared styling for every options picker. Labels are the unit suffixes, for example label1 =
     * "CM" for height. The caller gets the builder back so it can set a selection before build.
     */
    private fun pickerBuilder(
        label1: String? = null,
        label2: String? = null,
        label3: String? = null
    ) =
        OptionsPickerBuilder(this, this).apply {
            setDividerColor(Color.BLACK)//选择器选中项水平线颜色
            setTextColorCenter(Color.BLACK)
            setSubmitText(getString(R.string.text_save))
            setSubmitColor(ContextCompat.getColor(this@EditInfoActivity, R.color.support_color))
            setCancelText(getString(R.string.text_cancel))
            setCancelColor(ContextCompat.getColor(this@EditInfoActivity, R.color.text_af))
            setSubCalSize(14)
            setContentTextSize(20)
            setLabels(label1, label2, label3)
            setDividerColor(ContextCompat.getColor(this@EditInfoActivity, R.color.text_eb))
            setOutSideCancelable(true)
            setTitleBgColor(ContextCompat.getColor(this@EditInfoActivity, R.color.white))
            setBgColor(ContextCompat.getColor(this@EditInfoActivity, R.color.white))
            setContentTextSize(20)
            setLineSpacingMultiplier(2F)
        }

    /**
     * The allowed birthday range depends only on a year taken from currentCalender. If that year
     * is Y and today is day D, the range runs from D of year Y-40 minus one day to D of year Y-18
     * minus one day, so only ages from 18 to 40 can be picked.
     */
    private val mBirthdayOptionsPickerView by lazy {
        val currentCalender = Calendar.getInstance()
        val millis = System.currentTimeMillis()
        //早于2020年6月1日 0点（+08:00）时按该日期计算
        if (millis < 1590940800000L) {
            // Calendar months are zero-based, so 5 here is June. The milliseconds field keeps its
            // current value.
            currentCalender.set(2020, 5, 1, 0, 0, 0)
        } else {
            currentCalender.timeInMillis = millis
        }
        // Month and day come from the real current time; only the year is replaced.
        val startCalender = Calendar.getInstance()
        startCalender.set(Calendar.YEAR, currentCalender[Calendar.YEAR] - 40)
        startCalender.add(Calendar.DAY_OF_MONTH, -1)
        val endCalender = Calendar.getInstance()
        endCalender.set(Calendar.YEAR, currentCalender[Calendar.YEAR] - 18)
        endCalender.add(Calendar.DAY_OF_MONTH, -1)
        // Passing this as the time listener sends the submitted date to onTimeSelect.
        val d = TimePickerBuilder(this, this)
            .setType(booleanArrayOf(true, true, true, false, false, false))// 只显示年月日
            .setSubmitText(getString(R.string.text_save))
            .setSubmitColor(ContextCompat.getColor(this, R.color.support_color))
            .setCancelText(getString(R.string.text_cancel))
            .setCancelColor(ContextCompat.getColor(this, R.color.text_af))
            .setSubCalSize(14)
            .setTextXOffset(20, 0, -20, 0, 0, 0)
            .setDividerColor(ContextCompat.getColor(this, R.color.text_eb))
            .setOutSideCancelable(true)
            .isCyclic(true)
            .setLabel(
                getString(R.string.text_year),
                getString(R.string.text_month),
                getString(R.string.text_day),
                "",
                "",
                ""
            )
        // This local shadows the Activity window property. The picker is attached to the content
        // view so it overlays this screen.
        val window = window
        d.setDecorView(window.decorView.findViewById(android.R.id.content))
            .setTitleBgColor(ContextCompat.getColor(this, R.color.white))
            .setBgColor(ContextCompat.getColor(this, R.color.white))
            .setContentTextSize(20)
            .setLineSpacingMultiplier(2F)
            .setRangDate(startCalender, endCalender)
            .build()
    }

    /**
     * Must run before flushUserData, which reads every field from userInfo.
     */
    override fun initViewBefore(savedInstanceState: Bundle?) {
        userInfo = UserCacheUtil.getUserInfo()

    }

    /**
     * Starts loading the job, expect and dating show choices; the result arrives in
     * onLoadInfoEnumSuccess or onLoadInfoEnumFailed.
     */
    override fun initData() {
        mPresenter.loadInfoEnum()
    }

    override fun initContentView(savedInstanceState: Bundle?) = setContentView(R.layout.activity_edit_info)

    override fun initView() {

    }

    /**
     * Fills the form only after the layout is attached. It uses the cached userInfo, not any
     * pending edits.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        flushUserData()
    }

    /**
     * Each row shows the saved value or a placeholder. refreshPickerTextColor receives "is this
     * unset", so empty rows use text_33 and filled rows use text_93.
     */
    private fun flushUserData() {
        //头像
        showAvatar(userInfo.avatar)
        //昵称input
        editInfoNicknameEditText.setText(userInfo.nickname, TextView.BufferType.EDITABLE)
        // Titles get their first character tinted by spannableString.
        editInfoNicknameTitleTextView.text = spannableString(getString(R.string.text_edit_info_nickname))
        //生日
        editInfoBirthdayTextView.text = userInfo.birthday.date
        editInfoBirthdayTitleTextView.text = spannableString(getString(R.string.text_edit_info_birthday))
        refreshPickerTextColor(
            editInfoBirthdayTextView,
            userInfo.birthday.date.isEmpty()
        )
        //城市
        editInfoCityTextView.text = cityLoader.getCityById(userInfo.city)?.name
        editInfoCityTitleTextView.text = spannableString(getString(R.string.text_edit_info_city))
        //更新城市选择器颜色
        refreshPickerTextColor(editInfoCityTextView, cityLoader.getCityById(userInfo.city)?.name == null)
        editInfoWechatTitleTextView.text = getWechatTitleString()

        //微信输入框
        editInfoWechatEditText.setText(userInfo.wechat_id, TextView.BufferType.EDITABLE)
        //身高
        editInfoHeightTextView.text = getHeight()
        //身高颜色判断
        refreshPickerTextColor(editInfoHeightTextView, userInfo.height == null)
        //体重
        editInfoWeightTextView.text = getWeight()
        //体重颜色判断
        refreshPickerTextColor(editInfoWeightTextView, userInfo.weight == null)
        //工作
        editInfoJobTextView.text = userInfo.job ?: mUnSelectStr
        //工作颜色判断
        refreshPickerTextColor(editInfoJobTextView, userInfo.job?.isEmpty() ?: true)
        //交友秀
        editInfoDatingShowTextView.text = getDatingShowStr()
        //更新交友秀颜色
        refreshPickerTextColor(editInfoDatingShowTextView, userInfo.dating_show?.isEmpty() ?: true)
        //期待交往
        editInfoExpectTextView.text = getExpectStr()
        //更新期待交往颜色
        refreshPickerTextColor(editInfoExpectTextView, userInfo.expect?.isEmpty() ?: true)
        //个人签名
        editInfoSignatureTextView.text = userInfo.signature ?: getString(R.string.default_signature)
    }

    /**
     * Tints only the character range 0..1. The content must have at least one character, or
     * setSpan throws IndexOutOfBoundsException.
     */
    private fun spannableString(content: String): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(content)
        val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.support_color))
        // With INCLUSIVE_EXCLUSIVE, text inserted before the first character would take the color,
        // but text inserted after it would not.
        ssb.setSpan(foregroundColorSpan, 0, 1, SPAN_INCLUSIVE_EXCLUSIVE)
        return ssb
    }

    /**
     * Uses the truncated integer weight. For example, a saved "55.8" becomes 55 and is passed to
     * format_weight, while a null weight shows the placeholder.
     */
    private fun getWeight(): String {
        return if (userWeightInt()?.toString().isNullOrEmpty()) mUnSelectStr
        else String.format(
            getString(R.string.format_weight),
            userWeightInt()?.toString()
        )
    }

    private fun getHeight(): String {
        return if (userHeightInt()?.toString().isNullOrEmpty()) mUnSelectStr
        else String.format(
            getString(R.string.format_height),
            userHeightInt()?.toString()
        )
    }

    /**
     * Parses through Double so decimal strings such as "55.8" work. A non-numeric string throws
     * NumberFormatException. The result is also used to find the preselected wheel item.
     */
    private fun userWeightInt(): Int? {
        return userInfo.weight?.toDouble()?.toInt()
    }

    private fun userHeightInt(): Int? {
        return userInfo.height?.toDouble()?.toInt()
    }

    private fun userJob(): String? {
        return userInfo.job
    }

    /**
     * Accepts a remote URL or a local crop path. The placeholder appears while loading and when
     * avatar is null.
     */
    private fun showAvatar(avatar: String?) {
        Glide.with(this).asDrawable().load(avatar)
            .transform(CircleCrop())
            .placeholder(R.mipmap.icon_default_head)
            .into(editInfoHeadImageView)
    }

    /**
     * Joins the show labels with "/". For example, ["A", "B"] becomes "A/B"; an empty list shows
     * the please-select text.
     */
    private fun getDatingShowStr(): String {
        return if (userInfo.dating_show.isNotEmpty()) {
            StringBuilder().also {
                userInfo.dating_show.forEach { s -> it.append(s.show).append("/") }
            }.removeSuffix("/").toString()
        } else
            getString(R.string.text_please_select)

    }

    private fun getExpectStr(): String {
        return if (userInfo.expect.isNotEmpty()) {
            StringBuilder().also {
                userInfo.expect.forEach { element ->
                    it.append(element.expect).append("/")
                }
            }.removeSuffix("/").toString()
        } else
            getString(R.string.text_please_select)
    }

    /**
     * Colors from the first occurrence of spanStr to the end of the title. The span text must
     * appear in the title string, because indexOf returns -1 otherwise and setSpan throws.
     */
    private fun getWechatTitleString(): SpannableStringBuilder {
        val wechat = getString(R.string.text_edit_info_wechat)
        val spanStr = getString(R.string.text_edit_info_wechat_title_span)
        val ssb = SpannableStringBuilder(wechat)
        val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.support_color))
        ssb.setSpan(
            foregroundColorSpan,
            wechat.indexOf(spanStr),
            wechat.length,
            SPAN_INCLUSIVE_INCLUSIVE
        )
        return ssb
    }

    /**
     * Back navigation goes through onBackPressed. The nickname box switches color with focus,
     * using the same two colors as the picker rows.
     */
    override fun initListener() {
        editInfoToolbar.setNavigationOnClickListener { onBackPressed() }
        editInfoNicknameEditText.setOnFocusChangeListener { v, hasFocus ->
            (v as EditText).setTextColor(
                if (hasFocus)
                    ContextCompat.getColor(this, R.color.text_33)
                else
                    ContextCompat.getColor(this, R.color.text_93)
            )
        }
    }

    /**
     * The same list feeds the picker and the index lookup in onOptionsSelect, so wheel positions
     * stay aligned with entities.
     */
    private val cities: ArrayList<CityEntity> by lazy { cityLoader.cities() }// 城市加载

    /***
     * 底部弹出城市选择器
     */
    private fun showCityPicker() {
        // A pending pick wins over the saved city, so reopening the picker shows the last choice.
        val cityId = if (mPickCityEntity != null) mPickCityEntity!!.id else userInfo.city
        val parentPosition = cityLoader.getParentCityPositionById(cityId)
        val childrenCityPosition = cityLoader.getChildrenCityPositionById(cityId)
        mCityOptionsPickerView.setSelectOptions(parentPosition, childrenCityPosition)
        mCityOptionsPickerView.setPicker(
            cities,
            cities.map { it.children })
        mCityOptionsPickerView.setTitleText(getString(R.string.text_city))
        mCityOptionsPickerView.show()
    }

    /***
     * 底部弹出生日选择器
     */
    private fun showBirthdayPicker() {
        // The saved or picked birthday must be a three-part "-" separated date, for example
        // "1995-07-20", which becomes set(1995, 6, 20) because Calendar months are zero-based. An
        // empty saved date splits into one empty part, and the picker keeps its current date.
        val date = if (mBirthday.isNullOrEmpty()) userInfo.birthday.date.split("-") else mBirthday!!.split("-")
        // Setting only year, month and day keeps the current time of day. Parts that are not
        // numbers throw NumberFormatException.
        val calender = Calendar.getInstance()
        if (date.size >= 3) {
            calender.set(date[0].toInt(), date[1].toInt() - 1, date[2].toInt())
            mBirthdayOptionsPickerView.setDate(calender)
        }
        mBirthdayOptionsPickerView.setTitleText(getString(R.string.text_birthday))
        mBirthdayOptionsPickerView.show()
    }

    /***
     * 底部弹出其它信息选择器
     */
    private fun showPicker() {
        // Builds a fresh picker each time. The preselected index comes from indexOf on the pending
        // value, or else the saved value, and is -1 when the value is not in the list. For
        // example, with mHeight null and a saved height of "170.0", the lookup becomes "170" and
        // selects that entry in mHeights.
        var pickerTitle = ""
        var pickerItems = listOf<String>()
        val pickerView: OptionsPickerView<String>? =
            when (mPickerType) {
                PICKER_HEIGHT -> {
                    pickerTitle = getString(R.string.text_height)
                    pickerItems = buildHeight()
                    pickerBuilder(label1 = "CM")
                        .setSelectOptions(pickerItems.indexOf(mHeight ?: userHeightInt()?.toString()))
                        .build()
                }
                PICKER_WEIGHT -> {
                    pickerTitle = getString(R.string.text_weight)
                    pickerItems = buildWeight()
                    pickerBuilder(label1 = "KG")
                        .setSelectOptions(pickerItems.indexOf(mWeight ?: userWeightInt()?.toString()))
                        .build()
                }
                PICKER_JOB -> {
                    pickerTitle = getString(R.string.text_job_occupation)
                    pickerItems = buildJob()
                    pickerBuilder()
                        .setSelectOptions(pickerItems.indexOf(mJob ?: userJob()))
                        .build()
                }
                PICKER_LOVE_STATUS -> {
                    pickerTitle = getString(R.string.text_love_status)
                    pickerItems = buildLoveStatus()
                    // Love status is preselected by its stored number, defaulting to 0. Index 0 is
                    // single and index 1 is in love, as built by buildLoveStatus.
                    pickerBuilder()
                        .setSelectOptions(userInfo.love_status ?: 0)
                        .build()
                }
                else -> null
            }
        // Title and items are applied after build, right before showing.
        pickerView?.apply {
            setTitleText(pickerTitle)
            setPicker(pickerItems)
            show()
        }
    }

    private fun buildLoveStatus(): ArrayList<String> {
        return arrayListOf(
            getString(R.string.text_love_status_single),
            getString(R.string.text_love_status_in_love)
        )
    }

    private fun buildJob(): ArrayList<String> {
        // Returns an empty list when the enum data has not loaded.
        return mInfoEnumEntity?.jobs as ArrayList<String>? ?: arrayListOf()
    }

    private fun buildWeight(): ArrayList<String> {
        return mWeights
    }

    private fun buildHeight(): ArrayList<String> {
        return mHeights
    }

    /***
     * 修改个人签名
     */
    fun toEditSignature(view: View) {
        // Prefers a signature edited in this session over the saved one. The edited text returns
        // under REQUEST_CODE_SIGNATURE.
        val signature = mSignature ?: userInfo.signature
        Navigator.goEditSignatureForResult(this, REQUEST_CODE_SIGNATURE, signature.orEmpty())
    }


    fun selectExpect(view: View) {//期望交往
        // Without loaded choices there is nothing to pick, so it shows a toast and returns before
        // mPickerType changes.
        if (mInfoEnumEntity?.expects.isNullOrEmpty()) {
            toast("暂无数据")
            return
        }
        mPickerType = PICKER_EXPECT
        showExpectDialog()
    }

    fun selectLoveStatus(view: View) {//感情状况
        // Sets the type before showing, so the shared callbacks know the target field.
        mPickerType = PICKER_LOVE_STATUS
        showPicker()
    }

    fun selectDatingShow(view: View) {//交友秀
        if (mInfoEnumEntity?.dating_shows.isNullOrEmpty()) {
            toast("暂无数据")
            return
        }
        mPickerType = PICKER_DATING_SHOW
        showDatingShowDialog()
    }

    fun selectJob(view: View) {//工作
        if (mInfoEnumEntity?.jobs.isNullOrEmpty()) {
            toast("暂无数据")
            return
        }
        mPickerType = PICKER_JOB
        showPicker()
    }

    fun selectWeight(view: View) {//体重
        mPickerType = PICKER_WEIGHT
        showPicker()
    }

    fun selectHeight(view: View) {//身高
        mPickerType = PICKER_HEIGHT
        showPicker()
    }

    fun selectCity(view: View) {
        mPickerType = PICKER_CITY
        showCityPicker()
    }

    fun selectBirthday(view: View) {
        mPickerType = PICKER_BIRTHDAY
        showBirthdayPicker()
    }

    /***
     * 保存
     */
    fun postUserInfo(view: View) {
        // Ignores repeated taps that ClickController reports as too fast.
        if (ClickController.isFastClick()) return
        //昵称
        val nickname = editInfoNicknameEditText.text.toString().run {
            if (this.isEmpty()) {
                toast("请输入昵称")
                return
            }
            this
        }
        //微信
        val wechatId = editInfoWechatEditText.text.toString().run {
            // An empty value is allowed, but 1 to 5 characters is rejected. For example, "abc12"
            // fails and "abc123" passes.
            if (this.isNotEmpty() && this.length < 6) {
                toast("微信最低6位")
                return
            }
            this
        }
        // The nickname is sent only when it differs from the saved one. The second field is sent
        // whenever it is non-empty, even if it is unchanged.
        val mNickname = if (nickname == userInfo.nickname) null else nickname
        val mWechatNum = if (wechatId.isEmpty()) null else wechatId
        // When nothing changed, the method returns silently without any request.
        if (mAvatarFile == null
            && mNickname == null
            && mBirthday == null
            && mPickCityEntity?.id == null
            && mHeight == null
            && mWeight == null
            && mJob == null
            && mSignature == null
            && mWechatNum == null
            && mSelectedDatingShow == null
            && mSelectedExpect == null
        ) return
        // The loading view is hidden by onPostUserInfoFailed, onMyInfoSuccess, onMyInfoFailed or
        // onRequestEnd.
        showLoading()
        // Arguments are positional and must follow the presenter's parameter order; the ninth is
        // always null here. Selection lists are sent as ids, where null means unchanged and an
        // empty list is sent as empty.
        mPresenter.postUserInfo(
            mAvatarFile,
            mNickname,
            mBirthday ?: null,
            mPickCityEntity?.id ?: null,
            mHeight ?: null,
            mWeight ?: null,
            mJob ?: null,
            mSignature ?: null,
            null,
            mWechatNum,
            mSelectedDatingShow?.map { it.id },
            mSelectedExpect?.map { it.id }
        )
    }

    /**
     * Shows a bottom dialog; a cropped image comes back through onActivityResult under
     * REQUEST_CODE_CROP.
     */
    fun selectAvatar(view: View) {
        NiceDialog
            .init()
            .setLayoutId(R.layout.layout_select_head_dialog)
            .setConvertListener(AvatarDialogListener(this))
            .setOutCancel(true)
            .setShowBottom(true)
            .show(supportFragmentManager)
    }

    /**
     * Touching outside does not dismiss this dialog, so it closes only through its own views.
     */
    private fun showExpectDialog() {
        NiceDialog
            .init()
            .setLayoutId(R.layout.dialog_edit_info_checkbox)
            .setConvertListener(ExpectDialogListener(this))
            .setOutCancel(false)
            .show(supportFragmentManager)
    }

    /**
     * Stores the adapter's selection as pending even when it is empty, then joins the labels. For
     * example, ["X", "Y"] becomes "X/Y".
     */
    internal fun checkSaveSelectedExpect() {//期望交往
        mSelectedExpect = mExpectAdapter.getSelected()
        val sb = StringBuilder()
        if (mSelectedExpect != null) {
            for (s in mSelectedExpect!!) {
                sb.append(s.expect).append("/")
            }
        }

        // An empty join falls back to the please-select text.
        editInfoExpectTextView.text =
            if (sb.isNotEmpty()) sb.removeSuffix("/") else getString(R.string.text_please_select)
        //更新期待交往颜色判断
        refreshPickerTextColor(
            editInfoExpectTextView,
            mSelectedExpect?.isEmpty() ?: true
        )
    }

    private fun showDatingShowDialog() {
        NiceDialog
            .init()
            .setLayoutId(R.layout.dialog_edit_info_checkbox)
            .setConvertListener(DatingShowDialogListener(this))
            .setOutCancel(false)
            .show(supportFragmentManager)
    }

    /**
     * Same flow as checkSaveSelectedExpect, using the dating show adapter and labels.
     */
    internal fun checkSaveSelectedDatingShow() {
        mSelectedDatingShow = mDatingShowAdapter.selected
        val sb = StringBuilder()
        if (mSelectedDatingShow != null) {
            for (s in mSelectedDatingShow!!) {
                sb.append(s.show).append("/")
            }
        }
        editInfoDatingShowTextView.text =
            if (sb.isNotEmpty()) sb.removeSuffix("/") else getString(R.string.text_please_select)
        //更新交友秀颜色
        refreshPickerTextColor(
            editInfoDatingShowTextView,
            mSelectedDatingShow?.isEmpty() ?: true
        )
    }

    /**
     * Lazy and internal, so every dialog open shares one adapter and keeps its checks. It allows
     * at most 3 checks; one more triggers onMaxChecked.
     */
    internal val mDatingShowAdapter by lazy {
        DatingShowAdapter().apply {
            setOnItemClickListener(this@EditInfoActivity)
            max(3)
            listener(this@EditInfoActivity)
        }
    }

    internal val mExpectAdapter by lazy {
        ExpectAdapter().apply {
            setOnItemClickListener(this@EditInfoActivity)
            max(3)
            listener(this@EditInfoActivity)
        }
    }


    /**
     * Results other than RESULT_OK are ignored, so cancelling leaves the pending edits unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                REQUEST_CODE_SIGNATURE -> {
                    data?.let {
                        // A missing extra leaves mSignature null, which counts as unchanged and
                        // shows the default signature.
                        mSignature = it.getStringExtra("EXTRA_SIGNATURE")
                        editInfoSignatureTextView.text = mSignature ?: getString(R.string.default_signature)
                    }
                }
                REQUEST_CODE_CROP -> {
                    // Only the first selected result's crop path is used, both for upload and for
                    // preview.
                    PictureSelector.obtainMultipleResult(data).run {
                        if (this != null && this.size > 0) {
                            this[0].cutPath.let {
                                mAvatarFile = File(it)
                                showAvatar(it)
                            }
                        } else mContext.toast(getString(R.string.text_pic_not_found))
                    }
                }
            }
        }
    }

    /**
     * Once stored, the guards in the select entry points let their dialogs and pickers open.
     */
    override fun onLoadInfoEnumSuccess(data: BaseEntity<InfoEnumEntity>) {
        mInfoEnumEntity = data.data
    }

    /**
     * Only logs. mInfoEnumEntity stays null, so the job, expect and dating show rows keep showing
     * their no-data toast.
     */
    override fun onLoadInfoEnumFailed(e: Throwable) {
        e.printStackTrace()
        LogUtil.e(e)
    }

    override fun onPostUserInfoSuccess(data: BaseEntity<String>) {
        // Code 10000 marks success; the profile is fetched again before the screen closes.
        if (data.code == 10000) {
            //重新获取用户信息
            mPresenter.myInfo()
        } else toast(data.msg)
    }

    /**
     * A connection failure shows a fixed network message; any other failure shows its own message.
     */
    override fun onPostUserInfoFailed(e: Throwable) {
        hideLoading()
        e.printStackTrace()
        LogUtil.e(e)
        if (e is ConnectException) toast("网络异常") else toast(e.message)
    }

    override fun onMyInfoSuccess(data: BaseEntity<UserInfoEntity>) {
        hideLoading()
        // The screen finishes only after the fresh profile loads with code 10000.
        if (data.code == 10000) {
            toast("保存成功")
            finish()
        } else
            toast(data.msg)
    }

    override fun onMyInfoFailed(e: Throwable?) {
        hideLoading()
        e?.printStackTrace()
        LogUtil.e(e)
    }

    /**
     * Wraps presenter requests with the loading view before handing off to the base class.
     */
    override fun onRequestStart() {
        showLoading()
        super.onRequestStart()
    }

    override fun onRequestEnd() {
        hideLoading()
        super.onRequestEnd()
    }

    /**
     * options1 is the first-wheel index and options2 the second. Only city uses both.
     */
    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
        when (mPickerType) {
            PICKER_CITY -> {
                mPickCityEntity = cities[options1].children[options2]
                editInfoCityTextView.text = mPickCityEntity?.name
            }

            PICKER_HEIGHT -> {
                // Indexes the same list that showPicker fed to the wheel. For example, position 0
                // gives the first entry of mHeights, which is then formatted by format_height.
                mHeight = mHeights[options1]
                editInfoHeightTextView.text = String.format(getString(R.string.format_height), mHeight)
                refreshPickerTextColor(
                    editInfoHeightTextView,
                    mHeight.isNullOrEmpty()
                )
            }

            PICKER_WEIGHT -> {
                mWeight = mWeights[options1]
                editInfoWeightTextView.text = String.format(getString(R.string.format_weight), mWeight)
                refreshPickerTextColor(editInfoWeightTextView, mWeight.isNullOrEmpty())
            }

            PICKER_JOB -> {
                // Reads the job list the picker was built from; it is null if the enum data is
                // missing.
                mJob = mInfoEnumEntity?.jobs?.get(options1)
                editInfoJobTextView.text = mJob
                //工作颜色判断
                refreshPickerTextColor(editInfoJobTextView, mJob.isNullOrEmpty())
            }
        }
    }

    /***
     * 修改picker字体颜色
     */
    private fun refreshPickerTextColor(
        textView: TextView,
        isBlack: Boolean
    ) {
        // true selects text_33 and false selects text_93. Callers pass whether the field is unset.
        textView.setTextColor(
            if (isBlack)
                ContextCompat.getColor(this, R.color.text_33)
            else
                ContextCompat.getColor(this, R.color.text_93)
        )
    }

    /***
     * 时间选择回调
     */
    override fun onTimeSelect(date: Date, v: View?) {
        // Only the birthday picker uses the time listener, so other types are ignored.
        when (mPickerType) {
            PICKER_BIRTHDAY -> {
                val calender = Calendar.getInstance().apply { time = date }
                val year = calender[Calendar.YEAR]
                // Calendar months are zero-based; a MONTH of 6 becomes 7 here.
                val month = calender[Calendar.MONTH] + 1
                val day = calender[Calendar.DAY_OF_MONTH]
                // format_birthday must keep "-" separators and three parts so showBirthdayPicker
                // can parse the value back.
                mBirthday = String.format(getString(R.string.format_birthday), year, month, day)
                editInfoBirthdayTextView.text =
                    mBirthday
            }
        }
    }

    override fun isAutoShowNetErrorToast() = super.isAutoShowNetErrorToast()

    override fun onIncompleteInfo() = super.onIncompleteInfo()

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {

    }

    override fun onMaxChecked(max: Int) {
        // Reports the cap given by the adapter, which is 3 for both adapters here.
        toast(String.format(getString(R.string.format_toast_max_select), max))
    }

    companion object {

        /**
         * The request codes tell the crop and signature results apart in onActivityResult.
         */
        private const val REQUEST_CODE_CROP = 1001
        private const val REQUEST_CODE_SIGNATURE = 1000


        /**
         * The picker type values stored in mPickerType; PICKER_NONE equals its initial value.
         */
        private const val PICKER_NONE = 0
        private const val PICKER_BIRTHDAY = 1
        private const val PICKER_CITY = 2
        private const val PICKER_HEIGHT = 3
        private const val PICKER_WEIGHT = 4
        private const val PICKER_JOB = 5
        private const val PICKER_DATING_SHOW = 6
        private const val PICKER_LOVE_STATUS = 7
        private const val PICKER_EXPECT = 8

        /**
         * Passes no extras; the screen reads its data from the user cache.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, EditInfoActivity::class.java))
        }

        /**
         * Source-only retention, so the marker on mPickerType is gone after compilation.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class PickerItem
    }

}
