/*
 * Stores the WeChat login authorization code and a payment result code in a private preferences
 * file so that separate screens can hand them over. The getters return an empty string or 0 when
 * nothing is saved, and clear removes both values together.
 */
package com.quataro.langya.thirdparty.util

import android.content.Context
import android.content.SharedPreferences

object WechatUtil {
    private const val PREF_FILE_NAME = "wechat_login"
    private const val KEY_CODE = "code"
    private const val KEY_PAY_CODE = "pay_code"

    private fun getPref(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
    }

    fun saveCode(context: Context, code: String) {
        getPref(context).edit().apply {
            putString(KEY_CODE, code)
            // apply writes to disk in the background, but reads right after it already see the new
            // value in memory.
            apply()
        }
    }

    fun getCode(context: Context): String {
        return getPref(context).getString(KEY_CODE, "") ?: ""
    }

    fun savePayCode(context: Context, code: Int) {
        getPref(context).edit().apply {
            putInt(KEY_PAY_CODE, code)
            apply()
        }
    }

    fun getPayCode(context: Context): Int {
        return getPref(context).getInt(KEY_PAY_CODE, 0)
    }

    fun clear(context: Context) {
        getPref(context).edit().clear().apply()
    }

}
