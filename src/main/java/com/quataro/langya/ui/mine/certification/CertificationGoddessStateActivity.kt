/*
 * Shows the goddess certification status passed in by the caller and reports back with RESULT_OK
 * when the user confirms or re-submits. initView reads the goddessState and goddessReason extras
 * and toggles three layouts: "-1" shows the rejection reason, "0" shows the review-in-progress
 * layout, "1" changes nothing, and any other value shows the prompt to certify. The click handlers
 * choose whether to finish with RESULT_OK or to open the certification form again. A successful
 * form result is passed back up to this screen's caller.
 */
package com.quataro.langya.ui.mine.certification

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.quataro.langya.R
import com.quataro.langya.base.BaseActivity
import com.quataro.langya.ui.navigator.Navigator
import com.quataro.langya.utils.ClickController

class CertificationGoddessStateActivity: BaseActivity() {

    /**
     * Used to launch the certification form at 148 and matched again in onActivityResult.
     */
    private val REQUEST_CODE_GODDESS_CERTIFICATION = 1001

    private var goddessState: String? = null
    private var goddessReason: String? = null

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_certification_goddess_state)
    }

    override fun initView() {
        findViewById<TextView>(R.id.txt_title).text = "女神认证"
        // A missing extra gives null, and TextUtils.equals(null, "-1") is false. So a null state
        // falls through to the final else and shows the confirm prompt.
        goddessState = intent.getStringExtra("goddessState")
        goddessReason = intent.getStringExtra("goddessReason")

        if (TextUtils.equals(goddessState, "-1")) {
            //否决（不通过）
            findViewById<ConstraintLayout>(R.id.layoutConfirmCertification).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.layoutChecking).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.layoutCertificationError).visibility = View.VISIBLE
            // A null reason leaves the TextView empty.
            findViewById<TextView>(R.id.tvCertificationErrorTips).text = goddessReason
        } else if (TextUtils.equals(goddessState, "0")) {
            // 等待审核中
            findViewById<ConstraintLayout>(R.id.layoutConfirmCertification).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.layoutChecking).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.layoutCertificationError).visibility = View.GONE
        } else  if (TextUtils.equals(goddessState, "1")) {
            // 已通过，什么都不显示
        } else {
            // 其他状态，显示去认证的提示
            findViewById<ConstraintLayout>(R.id.layoutConfirmCertification).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.layoutChecking).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.layoutCertificationError).visibility = View.GONE
        }
    }

    override fun initData() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            // A click is dropped when ClickController reports it as too fast, so a double tap
            // cannot finish twice or launch the form twice.
            if (ClickController.isFastClick()) {
                return@setOnClickListener
            }
            val confirmView = findViewById<ConstraintLayout>(R.id.layoutConfirmCertification)
            // Back returns RESULT_OK only while the confirm prompt is showing. For state "1" the
            // result depends on the layout's own initial visibility, because initView leaves the
            // layouts untouched.
            if (confirmView.visibility == View.VISIBLE) {
                setResult(RESULT_OK)
                finish()
            } else {
                finish()
            }
        }
        findViewById<TextView>(R.id.tvConfirmCertification).setOnClickListener {
            if (ClickController.isFastClick()) {
                return@setOnClickListener
            }
            setResult(RESULT_OK)
            finish()
        }
        findViewById<TextView>(R.id.tvSubmitAgain).setOnClickListener {
            if (ClickController.isFastClick()) {
                return@setOnClickListener
            }
            // The current state and reason are forwarded so the form can use them.
            Navigator.goCertificationGoddessActivity(this, goddessState, goddessReason, REQUEST_CODE_GODDESS_CERTIFICATION)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed form keeps this status screen open. Only an OK result is passed on
        // to this screen's caller.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_GODDESS_CERTIFICATION) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
