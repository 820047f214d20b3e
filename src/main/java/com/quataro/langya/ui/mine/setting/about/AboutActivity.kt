/*
 * Shows the about screen: a toolbar title built from the app name and the current version name. It
 * also offers three click handlers that open the user agreement, the privacy policy and the
 * feedback screen. The findViewById lookups in initData and initListener depend on initContentView
 * having already set activity_about.
 */
package com.quataro.langya.ui.mine.setting.about

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.quataro.langya.R
import com.quataro.langya.base.BaseActivity
import com.quataro.langya.ui.mine.setting.about.feedback.FeedbackActivity
import com.quataro.langya.ui.navigator.Navigator
import com.quataro.langya.utils.ClickController
import com.quataro.langya.utils.appName
import com.quataro.langya.utils.appVersionName

class AboutActivity : BaseActivity() {

    companion object {
        /**
         * The intent carries no extras, so any Context, including an application context, can open
         * the screen this way.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutActivity::class.java))
        }
    }

    override fun initData() {
        // The format_about string is filled with appName() to form the toolbar title.
        findViewById<TextView>(R.id.aboutToolbarTitleTextView).text =
            String.format(getString(R.string.format_about), appName())
        findViewById<TextView>(R.id.aboutCurrentVersionTextView).text = appVersionName()
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_about)
    }

    override fun initView() {
    }

    override fun initListener() {
        // The toolbar's navigation icon behaves like the system back button.
        findViewById<Toolbar>(R.id.aboutToolbar).setNavigationOnClickListener {
            onBackPressed()
        }
    }

    /**
     * A public method taking a View matches the signature a layout onClick attribute requires. The
     * two handlers below follow the same pattern.
     */
    fun toUserAgreement(view: View) {
        // The method returns early whenever ClickController.isFastClick() reports true, so that
        // tap opens nothing.
        if (ClickController.isFastClick()) {
            return
        }
        // The agreement opens through Navigator's web view, titled with text_user_agreement. The
        // privacy handler calls the same helper with its own address, its own title and the same
        // trailing 300.
        Navigator.goWebView(
            this,
            "https://uapi.example/agreement",
            getString(R.string.text_user_agreement),
            300
        )
    }

    fun toPrivacyPolicy(view: View) {
        if (ClickController.isFastClick()) {
            return
        }
        Navigator.goWebView(
            this,
            "https://uapi.example/privacy",
            getString(R.string.text_privacy_policy),
            300
        )
    }

    fun toFeedback(view: View) {
        if (ClickController.isFastClick()) {
            return
        }
        FeedbackActivity.start(this)
    }
}
