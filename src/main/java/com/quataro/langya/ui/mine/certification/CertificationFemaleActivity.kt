/*
 * Shows a certification hub with a real-person item and a goddess item. initData reads the cached
 * identification_at. If it is set, the real-person item is marked done and the goddess status is
 * requested under message code 257. handleMessage parses that reply into goddessState and
 * goddessReason and relabels the goddess row. Clicking the goddess row then routes by those
 * fields. Results that come back from the launched screens either fetch the status again or mark
 * the real-person item done on the spot.
 */
package com.quataro.langya.ui.mine.certification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.NiceDialog
import com.othershe.nicedialog.ViewConvertListener
import com.othershe.nicedialog.ViewHolder
import com.quataro.langya.R
import com.quataro.langya.base.BaseActivity
import com.quataro.langya.http.HttpModeBase
import com.quataro.langya.ui.navigator.Navigator
import com.quataro.langya.utils.ClickController
import com.quataro.langya.utils.ToastUtil
import com.quataro.langya.utils.UserCacheUtil
import com.quataro.langya.utils.hide

import org.json.JSONException
import org.json.JSONObject

class CertificationFemaleActivity : BaseActivity() {

    /**
     * Built on first use and then reused; each goddess-row click installs a new convert listener
     * before show, so the content is bound fresh every time.
     */
    private val realityCertificationDialog: NiceDialog by lazy {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_title_text)
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_certification_female)
    }

    override fun initView() {
        findViewById<TextView>(R.id.txt_title).text = "认证中心"
    }

    override fun initListener() {
        super.initListener()
        val ivLeft = findViewById<ImageView>(R.id.iv_left)
        ivLeft.setOnClickListener {
            if (ClickController.isFastClick()) {
                return@setOnClickListener
            }
            setResult(Activity.RESULT_CANCELED)
            this@CertificationFemaleActivity.finish()
        }
        val tvRealityCertification = findViewById<TextView>(R.id.tvRealityCertification)
        tvRealityCertification.setOnClickListener {
            if (ClickController.isFastClick()) {
                return@setOnClickListener
            }
            // This request code is handled in onActivityResult by marking the real-person item
            // done.
            Navigator.goCertificationActivity(this@CertificationFemaleActivity, REQUEST_CODE_REALITY_CERTIFICATION)
        }
        val llGoddessCertification = findViewById<LinearLayout>(R.id.llGoddessCertification)
        llGoddessCertification.setOnClickListener {
            if (ClickController.isFastClick()) {
                return@setOnClickListener
            }
            val identificationAt = UserCacheUtil.getUserInfo().identification_at
            // Without real-person certification, the goddess flow is blocked. The user sees a
            // dialog whose confirm button leads to real-person certification under the same
            // request code as the direct item.
            if (identificationAt.isNullOrEmpty()) {
                realityCertificationDialog.setConvertListener(object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                        val titleText = holder.getView<TextView>(R.id.dialogTitleTextView)
                        // The title view is hidden so the dialog shows only the prompt and its two
                        // buttons.
                        titleText.hide()

                        holder.setText(R.id.dialogTextContentTextView, "请先完成真人认证")
                        holder.setText(R.id.dialogTextConfirmTextView, "真人认证")

                        holder.setOnClickListener(R.id.dialogTextCancelTextView, View.OnClickListener {
                            dialog.dismiss()
                        })

                        holder.setOnClickListener(R.id.dialogTextConfirmTextView, View.OnClickListener {
                            dialog.dismiss()
                            Navigator.goCertificationActivity(this@CertificationFemaleActivity, REQUEST_CODE_REALITY_CERTIFICATION)
                        })
                    }
                }).show(supportFragmentManager)
            } else {
                // Status "-1" and "0" both open the state screen, passing the stored status and
                // reason.
                if (TextUtils.equals(goddessState, "-1")) {
                    Navigator.goCertificationGoddessStateActivity(this@CertificationFemaleActivity, goddessState, goddessReason, REQUEST_CODE_GODDESS_CERTIFICATION)
                } else if (TextUtils.equals(goddessState, "0")) {
                    Navigator.goCertificationGoddessStateActivity(this@CertificationFemaleActivity, goddessState, goddessReason, REQUEST_CODE_GODDESS_CERTIFICATION)
                } else if (!TextUtils.equals(goddessState, "1")) {
                    Navigator.goCertificationGoddessActivity(this@CertificationFemaleActivity, null, null, REQUEST_CODE_GODDESS_CERTIFICATION)
                }
            }
        }
    }


    override fun initData() {
        val identificationAt = UserCacheUtil.getUserInfo().identification_at
        // Only users with a cached identification_at get the done marker and the goddess status
        // fetch; everyone else keeps the layout defaults and goddessState stays null.
        if (!identificationAt.isNullOrEmpty()) {
            val ivCertificationState = findViewById<ImageView>(R.id.iv_certification_state)
            ivCertificationState.visibility = View.VISIBLE
            ivCertificationState.setBackgroundResource(R.drawable.icon_certification_reality_success)
            val tvRealityCertification = findViewById<TextView>(R.id.tvRealityCertification)
            tvRealityCertification.isEnabled = false
            tvRealityCertification.text = "你已通过真人认证"
            getGoddessStateRequest()
        }
    }

    private fun getGoddessStateRequest() {
        // 257 is the message code that handleMessage matches to read the reply.
        mHttpModeBase.xGet(257, "expert/identification/status", HashMap<String, Any>(), true)
    }

    /**
     * Both are null until the first successful status reply, and they are overwritten by each
     * later reply.
     */
    private var goddessState: String? = null
    private var goddessReason: String? = null

    override fun handleMessage(msg: Message?): Boolean {
        // Only code 257 is handled; the method returns false in every case.
        if (msg!!.what == 257) {
            try {
                val objectBean = JSONObject(msg.obj as String)
                if (objectBean.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                    // If "data" is missing, optString gives "" and the JSONObject constructor
                    // throws JSONException. That is caught below, so the fields and labels stay
                    // unchanged.
                    val dataObject = JSONObject(objectBean.optString("data"))
                    goddessState = dataObject.optString("status")
                    goddessReason = dataObject.optString("reason")
                    // Each status sets its own label. Only "1" also disables the row, removes the
                    // label's drawables and shows the goddess success marker.
                    if (TextUtils.equals(goddessState, "-1")) {
                        val tvGoddessCertification = findViewById<TextView>(R.id.tvGoddessCertification)
                        tvGoddessCertification.text = "女神认证 (资料待修改)"
                    } else if (TextUtils.equals(goddessState, "0")) {
                        val tvGoddessCertification = findViewById<TextView>(R.id.tvGoddessCertification)
                        tvGoddessCertification.text = "女神认证 (审核中)"
                    } else if (TextUtils.equals(goddessState, "1")) {
                        val tvGoddessCertification = findViewById<TextView>(R.id.tvGoddessCertification)
                        tvGoddessCertification.text = "你已通过女神认证"
                        tvGoddessCertification.isEnabled = false
                        tvGoddessCertification.setCompoundDrawables(null, null, null, null)

                        val llGoddessCertification = findViewById<LinearLayout>(R.id.llGoddessCertification)
                        llGoddessCertification.isEnabled = false

                        val ivCertificationState = findViewById<ImageView>(R.id.iv_certification_state)
                        ivCertificationState.visibility = View.VISIBLE
                        ivCertificationState.setBackgroundResource(R.drawable.icon_certification_goddess_success)
                    }
                } else {
                    // A non-success code shows the server's msg as a toast and leaves the stored
                    // status untouched.
                    ToastUtil.show(this, objectBean.optString("msg"))
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        return false
    }

    /**
     * Request codes used to tell the two launched flows apart in onActivityResult.
     */
    private val REQUEST_CODE_GODDESS_CERTIFICATION = 1001
    private val REQUEST_CODE_REALITY_CERTIFICATION = 1002

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_GODDESS_CERTIFICATION) {
                // After the goddess screens return OK, the status is fetched again so the label
                // and the click routing follow the server.
                getGoddessStateRequest()
            } else if (requestCode == REQUEST_CODE_REALITY_CERTIFICATION) {
                // A real-person result is applied only to the views here; the cached user data is
                // not re-read.
                val ivCertificationState = findViewById<ImageView>(R.id.iv_certification_state)
                ivCertificationState.visibility = View.VISIBLE
                ivCertificationState.setBackgroundResource(R.drawable.icon_certification_reality_success)
                val tvRealityCertification = findViewById<TextView>(R.id.tvRealityCertification)
                tvRealityCertification.isEnabled = false
                tvRealityCertification.text = "你已通过真人认证"
            }
        }
    }
}
