/*
 * Adds toast helpers to Context and Fragment that share one file-level Toast and cancel the
 * previous toast before showing a new message.
 */
@file:JvmName("ToastExtKt")

package com.quataro.langya.utils

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * Toast
 */
@JvmOverloads
fun Context.toast(
    t: Any?,
    isLong: Boolean = false
) {
    val duration: Int
    duration = if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
    if (mToast != null) {
        mToast!!.cancel()
    }
    // A null message shows as the text null.
    mToast = Toast.makeText(this, t.toString(), duration)
    mToast?.show()
}

private var mToast: Toast? = null

fun Context.longToast(t: Any?) {
    toast(t, true)
}

/**
 * fragment Toast
 */
@JvmOverloads
fun Fragment.toast(t: Any?, isLong: Boolean = false) {
    // Does nothing when the fragment has no context, as before it is attached.
    val context: Context? = this.context
    if (context != null) {
        context.toast(t, isLong)
    }
}

fun Fragment.longToast(t: Any?) {
    val context: Context? = this.context
    if (context != null) {
        context.longToast(t)
    }
}
