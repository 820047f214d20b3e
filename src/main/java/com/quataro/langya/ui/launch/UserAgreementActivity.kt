/*
 * Shows the first-launch user agreement dialog and acts on the user's answer. Accepting records
 * that the app has launched before and closes only this activity, while declining finishes and
 * removes every task of the app. The dialog text comes from string templates filled with the app
 * name, and the user agreement and privacy policy phrases inside it become colored links that open
 * a web page. On API 26, when the window style is translucent or floating, orientation handling is
 * changed through reflection on hidden framework members.
 */
package com.quataro.langya.ui.launch

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.NiceDialog
import com.othershe.nicedialog.ViewConvertListener
import com.othershe.nicedialog.ViewHolder
import com.quataro.langya.R
import com.quataro.langya.base.BaseActivity
import com.quataro.langya.ui.login.onekeylogin.OneKeyLoginHelper
import com.quataro.langya.ui.navigator.Navigator
import com.quataro.langya.utils.AppPreferenceUtil
import com.quataro.langya.utils.BackgroundManager
import com.quataro.langya.utils.appName

import java.lang.reflect.Field
import java.lang.reflect.Method

class UserAgreementActivity : BaseActivity() {

    companion object {

        /**
         * Starts the activity from any context, and no intent extras are read.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, UserAgreementActivity::class.java))
        }

    }

    override fun initData() {

    }

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_user_agreement)
    }

    // Reads the hidden ActivityInfo.isTranslucentOrFloating() for this activity's window style
    private fun isTranslucentOrFloating(): Boolean {
        // The result stays false when any reflection step throws, so after a failure the activity
        // is treated as opaque and the normal orientation paths run.
        var isTranslucentOrFloating: Boolean = false
        try {
            // The internal Window styleable array lists the theme attributes that
            // obtainStyledAttributes resolves against this activity's theme.
            val styleableRes: IntArray = Class.forName("com.android.internal.R\$styleable").getField("Window").get(null) as IntArray
            val ta: TypedArray = obtainStyledAttributes(styleableRes)
            try {
                val m: Method = ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
                m.isAccessible = true
                isTranslucentOrFloating = m.invoke(null, ta) as Boolean
                m.isAccessible = false
            } finally {
                // The array is recycled in finally, so it is released even when the method lookup
                // or the call throws.
                ta.recycle()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isTranslucentOrFloating
    }

    // Resets the requested orientation to unspecified through the private mActivityInfo field
    private fun fixOrientation(): Boolean {
        try {
            // A failed lookup or cast is printed and returns false, and the caller in onCreate
            // ignores that result.
            val field: Field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val o: ActivityInfo = field.get(this) as ActivityInfo
            o.screenOrientation = -1
            field.isAccessible = false
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }


    override fun setRequestedOrientation(requestedOrientation: Int) {
        // On API 26 with a translucent or floating window, orientation requests are silently
        // dropped, because Android 8.0 throws an IllegalStateException when such an activity asks
        // for a fixed orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
        } else {
            super.setRequestedOrientation(requestedOrientation)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // This must run before super.onCreate so the orientation stored in mActivityInfo is
        // already cleared when the base class sets up the activity.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation()
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * The dialog is built on first access, which normally happens in initView, and onDestroy reads
     * it too.
     */
    private val mFirstUserAgreementDialog: NiceDialog by lazy {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_first_user_agreement)
    }

    override fun initView() {
        mFirstUserAgreementDialog
                .setConvertListener(object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                        // Declining finishes the one-key auth activity and then removes every app
                        // task. The exit flag is set to true once per task, so an empty task list
                        // leaves the flag unchanged.
                        holder.setOnClickListener(R.id.dialogFirstUserAgreementCancelTextView, object : View.OnClickListener {
                            override fun onClick(it: View) {
                                dialog.dismiss()
                                OneKeyLoginHelper.finishAuthActivity()
                                val activityManager: ActivityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
                                val appTaskList: MutableList<ActivityManager.AppTask> = activityManager.appTasks
                                for (i: ActivityManager.AppTask in appTaskList) {
                                    BackgroundManager.setExit(true)
                                    i.finishAndRemoveTask()
                                }
                            }

                        })
                        val contentTextView: TextView = holder.getView(R.id.dialogFirstUserAgreementContentTextView) as TextView
                        contentTextView.setText(getContent())
                        // LinkMovementMethod routes taps to the ClickableSpans built in
                        // getContent, and the transparent highlight keeps a tapped link from
                        // showing a colored background.
                        contentTextView.movementMethod = LinkMovementMethod.getInstance()
                        contentTextView.highlightColor = ContextCompat.getColor(this@UserAgreementActivity, R.color.transparent)
                        holder.setOnClickListener(R.id.dialogFirstUserAgreementConfirmTextView, object : View.OnClickListener {
                            override fun onClick(it: View) {
                                // Accepting clears the exit flag and marks the first launch as
                                // done before closing only this activity.
                                BackgroundManager.setExit(false)
                                AppPreferenceUtil.setNotFirstLaunch()
                                finish()
                            }
                        })
                    }
                })
                .setOutCancel(false)
                .show(supportFragmentManager)
    }

    /**
     * Each highlighted phrase is found by indexOf in the formatted text and gets a color span and
     * a clickable span over the same range. For example, if the formatted text is "Please read the
     * User Agreement" and agreementStr is "User Agreement", the start is 16 and both spans cover
     * 16 to 30. Only the first occurrence of a phrase is marked, and each phrase must appear in
     * the formatted text, since a missing one gives a start of -1, which setSpan rejects.
     */
    internal fun getContent(): CharSequence {
        val appName: String = appName()
        var formatStr: String = String.format(getString(R.string.format_first_user_agreement), appName)
        val ssb: SpannableStringBuilder = SpannableStringBuilder(formatStr)
        val foregroundColorSpan: ForegroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.support_color))
        var agreementStr: String = String.format(getString(R.string.format_first_user_agreement_user), appName)
        var agreementStart: Int = formatStr.indexOf(agreementStr)
        ssb.setSpan(foregroundColorSpan, agreementStart, agreementStart + agreementStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val agreementClickableSpan1: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                Navigator.goWebView(this@UserAgreementActivity, "https://api.vendor.example/agreement", getString(R.string.text_user_agreement), 300)
            }

            // This repeats the support color and turns off the underline that ClickableSpan draws
            // by default.
            override fun updateDrawState(ds: TextPaint) {
                ds.setColor(ContextCompat.getColor(this@UserAgreementActivity, R.color.support_color))
                ds.setUnderlineText(false)
            }
        }
        ssb.setSpan(agreementClickableSpan1, agreementStart, agreementStart + agreementStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        var privacyStr: String = String.format(getString(R.string.format_first_user_agreement_privacy), appName)
        var privacyStart: Int = formatStr.indexOf(privacyStr)
        val foregroundColorSpan1: ForegroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.support_color))
        ssb.setSpan(foregroundColorSpan1, privacyStart, privacyStart + privacyStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val privacyClickableSpan1: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                Navigator.goWebView(this@UserAgreementActivity, "https://api.vendor.example/privacy", getString(R.string.text_privacy_policy), 300)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.setColor(ContextCompat.getColor(this@UserAgreementActivity, R.color.support_color))
                ds.setUnderlineText(false)
            }
        }
        ssb.setSpan(privacyClickableSpan1, privacyStart, privacyStart + privacyStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return ssb
    }


    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed only when it exists and is showing, so a dialog that was never
        // shown or is already closed is left alone.
        val dialog: Dialog? = mFirstUserAgreementDialog.getDialog()
        if (dialog != null && dialog.isShowing()) {
            mFirstUserAgreementDialog.dismiss()
        }
    }

}
