/*
 * Shows the real-person certification screen, choosing the male or female background and tips from
 * the cached user's gender. For male users it also sets the certify row and buttons from the
 * cached identification_at value. Tapping the row opens the image step through Navigator with
 * REQUEST_CODE_IMAGE. When that step returns RESULT_OK, male users get the same button refresh
 * again, while every other user passes RESULT_OK back to the caller and the screen closes. The
 * companion offers a way to launch CertificationImageActivity for a result.
 */
package com.quataro.langya.ui.mine.certification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quataro.langya.R
import com.quataro.langya.base.BaseActivity
import com.quataro.langya.ui.navigator.Navigator
import com.quataro.langya.utils.ClickController
import com.quataro.langya.utils.UserCacheUtil

class CertificationActivity : BaseActivity() {

    /**
     * Sent with the image-step launch; onActivityResult never compares requestCode, so any
     * RESULT_OK that comes back runs its refresh.
     */
    private val REQUEST_CODE_IMAGE = 1002

    override fun initData() {
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_certification)
    }

    override fun initView() {
        findViewById<TextView>(R.id.txt_title).text = "真人认证"
        // Only an exact match with the tag_male string takes the male branch; every other value
        // gets the female background and tips, and the certify row keeps the state set in the
        // layout.
        if (UserCacheUtil.getUserInfo().gender == this.getString(R.string.tag_male)) {
            val ivCertificationImage = findViewById<ImageView>(R.id.ivCertificationImage)
            ivCertificationImage.setImageResource(R.drawable.icon_mine_certification_male_bg)
            val llMaleTips = findViewById<LinearLayout>(R.id.ll_male_tips)
            llMaleTips.visibility = View.VISIBLE
            val llFemaleTips = findViewById<LinearLayout>(R.id.ll_female_tips)
            llFemaleTips.visibility = View.GONE
            UserCacheUtil.getUserInfo()?.let {
                // A null or empty identification_at means not yet certified, so the row and both
                // buttons are enabled and the secondary button is shown.
                if (it.identification_at.isNullOrEmpty()) {
                    val llCertification = findViewById<LinearLayout>(R.id.llCertification)
                    llCertification.isEnabled = true
                    val btnCertification = findViewById<TextView>(R.id.btnCertification)
                    btnCertification.text = "立即认证"
                    btnCertification.isEnabled = true
                    val btnSubCertification = findViewById<TextView>(R.id.btnSubCertification)
                    btnSubCertification.isEnabled = true
                    btnSubCertification.visibility = View.VISIBLE
                } else {
                    // A set identification_at counts as certified: the row and buttons are
                    // disabled and the secondary button is hidden.
                    val llCertification = findViewById<LinearLayout>(R.id.llCertification)
                    llCertification.isEnabled = false
                    val btnCertification = findViewById<TextView>(R.id.btnCertification)
                    btnCertification.text = "已认证成功"
                    btnCertification.isEnabled = false
                    val btnSubCertification = findViewById<TextView>(R.id.btnSubCertification)
                    btnSubCertification.isEnabled = false
                    btnSubCertification.visibility = View.GONE
                }
            }

        } else {
            val ivCertificationImage = findViewById<ImageView>(R.id.ivCertificationImage)
            ivCertificationImage.setImageResource(R.drawable.icon_mine_certification_female_bg)
            val llMaleTips = findViewById<LinearLayout>(R.id.ll_male_tips)
            llMaleTips.visibility = View.GONE
            val llFemaleTips = findViewById<LinearLayout>(R.id.ll_female_tips)
            llFemaleTips.visibility = View.VISIBLE
        }
    }

    override fun initListener() {
        super.initListener()
        val ivLeft = findViewById<ImageView>(R.id.iv_left)
        ivLeft.setOnClickListener {
            // The back arrow reports RESULT_CANCELED, so a caller waiting on this screen treats it
            // as not completed.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        val llCertification = findViewById<LinearLayout>(R.id.llCertification)
        // A disabled view does not deliver clicks, so once the male branch disables this row after
        // certification, this handler stops firing.
        llCertification.setOnClickListener {
            // Taps that ClickController.isFastClick() flags are dropped, so a quick double tap
            // cannot start the image step twice.
            if (ClickController.isFastClick()) {
                return@setOnClickListener
            }
            Navigator.goCertificationImageActivity(this,REQUEST_CODE_IMAGE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK leaves the screen as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (UserCacheUtil.getUserInfo().gender == this.getString(R.string.tag_male)) {
                // The user is read from the cache again, so the new state depends on the image
                // step having updated UserCacheUtil before it returned; these branches mirror
                // initView and must stay in sync with it.
                UserCacheUtil.getUserInfo()?.let {
                    if (it.identification_at.isNullOrEmpty()) {
                        val llCertification = findViewById<LinearLayout>(R.id.llCertification)
                        llCertification.isEnabled = true
                        val btnCertification = findViewById<TextView>(R.id.btnCertification)
                        btnCertification.text = "立即认证"
                        btnCertification.isEnabled = true
                        val btnSubCertification = findViewById<TextView>(R.id.btnSubCertification)
                        btnSubCertification.isEnabled = true
                        btnSubCertification.visibility = View.VISIBLE
                    } else {
                        val llCertification = findViewById<LinearLayout>(R.id.llCertification)
                        llCertification.isEnabled = false
                        val btnCertification = findViewById<TextView>(R.id.btnCertification)
                        btnCertification.text = "已认证成功"
                        btnCertification.isEnabled = false
                        val btnSubCertification = findViewById<TextView>(R.id.btnSubCertification)
                        btnSubCertification.isEnabled = false
                        btnSubCertification.visibility = View.GONE
                    }
                }

            } else {
                // A non-male user finishes here with RESULT_OK; CertificationFemaleActivity reads
                // that as a completed real-person certification.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    companion object{
        /**
         * Opens CertificationImageActivity directly, not this screen, with the caller's request
         * code.
         */
        fun startForResult(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, CertificationImageActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
