/*
 * Shortcut extensions that set a View's visibility, with hide choosing between GONE and INVISIBLE.
 */
@file:JvmName("ViewExtKt")

package com.quataro.langya.utils

import android.view.View

/**
 * 隐藏View [isGone] true为View.GONE，反之为View.INVISIBLE
 */
@JvmOverloads
fun View.hide(isGone: Boolean = true) {
    visibility = if (isGone) View.GONE else View.INVISIBLE
}

/**
 * 显示View
 */
fun View.show() {
    visibility = View.VISIBLE
}
