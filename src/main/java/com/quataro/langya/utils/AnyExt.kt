/*
 * Extensions callable on any object that run a lambda on a Looper's thread through a new Handler;
 * the two differ only in default delay.
 */
package com.quataro.langya.utils

import android.os.Handler
import android.os.Looper

/**
 *
 * @description Handler的扩展函数
 */
@JvmOverloads
fun Any.post(delayMillis: Long = 0L, looper: Looper = Looper.getMainLooper(), runnable: () -> Unit) {
    Handler(looper).postDelayed({
        runnable()
    }, delayMillis)
}


/**
 * Defaults to one second; with the same arguments it behaves the same as post.
 */
@JvmOverloads
fun Any.postDelay(delayMillis: Long = 1000L, looper: Looper = Looper.getMainLooper(), runnable: () -> Unit) {
    Handler(looper).postDelayed({
        runnable()
    }, delayMillis)
}
