/*
 * Wraps the Logger library behind static calls that Java can use. init registers one
 * AndroidLogAdapter that shows thread info, and each level method passes its message on to Logger.
 */
package com.quataro.langya.utils

import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy

object LogUtil {
    @JvmStatic
    fun init() {
        val formatStrategy = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(true)
            .build()
        Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return false
            }
        })
    }

    @JvmStatic
    fun d(str: String?) {
        Logger.d(str)
    }

    @JvmStatic
    fun i(str: String) {
        Logger.i(str)
    }

    @JvmStatic
    fun w(str: String, tr: Throwable? = null) {
        // A missing throwable is appended as the text "null", for example "timeout：null".
        val trStr = tr?.toString() ?: "null"
        Logger.w("$str：$trStr")
    }

    @JvmStatic
    fun e(str: String, tr: Throwable? = null) {
        Logger.e(tr, str)
    }

    @JvmStatic
    fun e(tr: Throwable?) {
        // An absent throwable or message logs an empty message.
        Logger.e(tr, tr?.message ?: "")
    }

    @JvmStatic
    fun json(json: String?) {
        Logger.json(json)
    }

    @JvmStatic
    fun e(str: String) {
        e(str, null)
    }

    @JvmStatic
    fun w(str: String) {
        w(str, null)
    }
}
