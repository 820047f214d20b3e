/*
 * Lets the user edit a signature and sends the text back to the activity that opened this screen.
 * startForResult puts the current signature in EXTRA_SIGNATURE. initViewBefore reads it into
 * mSignature, which initView then shows. A TextWatcher keeps the length counter and the save
 * button in step with the text. saveSignature returns the text under the same key with RESULT_OK.
 * The navigation button finishes without setting a result.
 */
package com.quataro.langya.ui.mine.edit.signature

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.quataro.langya.R
import com.quataro.langya.base.BaseActivity
import kotlinx.android.synthetic.main.activity_edit_signature.*

class EditSignatureActivity : BaseActivity() {

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_edit_signature)
    }

    override fun initData() {
    }

    companion object {
        /**
         * 原始签名
         */
        const val EXTRA_SIGNATURE = "EXTRA_SIGNATURE"

        /**
         * srcSignature may be null. The field then starts empty and the counter starts at 0.
         */
        fun startForResult(activity: Activity, requestCode: Int, srcSignature: String?) {
            val intent = Intent(activity, EditSignatureActivity::class.java)
            intent.putExtra(EXTRA_SIGNATURE, srcSignature)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private var mSignature: String? = null

    override fun initViewBefore(savedInstanceState: Bundle?) {
        // This must run before initView, which reads mSignature to fill the field.
        mSignature = intent.getStringExtra(EXTRA_SIGNATURE)
    }

    override fun initView() {
        editSignatureEditText.setText(mSignature, TextView.BufferType.EDITABLE)
        // The counter is set once here because the watcher is attached later and does not fire for
        // this first text.
        editSignatureLengthTextView.text =
            String.format(getString(R.string.format_edit_signature_length), editSignatureEditText.text.length)
    }

    override fun initListener() {
        editSignatureToolbar.setNavigationOnClickListener {
            finish()
        }

        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as length 0, which disables saving.
                val length = s?.length ?: 0
                editSignatureLengthTextView.text =
                    String.format(getString(R.string.format_edit_signature_length), length)

                // An empty signature cannot be saved, but any text of one character or more can.
                editSignatureSaveTextView.isEnabled = length != 0
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        }
        editSignatureEditText.addTextChangedListener(watcher)

    }

    fun saveSignature(view: View) {
        val intent = Intent()
        // The result uses the same key as the input extra, so the caller reads EXTRA_SIGNATURE in
        // both directions.
        intent.putExtra(EXTRA_SIGNATURE, editSignatureEditText.text.toString())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
