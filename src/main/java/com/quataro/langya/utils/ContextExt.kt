/*
 * Extension helpers that read the app's default preferences, display label and installed version
 * info through the package manager.
 */
package com.quataro.langya.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.preference.PreferenceManager

fun Context.getDefPref() = PreferenceManager.getDefaultSharedPreferences(this)!!

fun Context.appName(): String = this.packageManager.getApplicationLabel(this.applicationInfo).toString()

fun Context.appVersionName(): String {
    // versionName is nullable in the platform API; a missing one reads as "".
    return this.packageManager.getPackageInfo(this.packageName, 0).versionName ?: ""
}

/**
 * From API 28 (P) the long version code is read; older releases widen the int versionCode to Long.
 */
@Throws(PackageManager.NameNotFoundException::class)
fun Context.appVersionCode(): Long =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        this.packageManager.getPackageInfo(this.packageName, 0).longVersionCode
    } else {
        this.packageManager.getPackageInfo(this.packageName, 0).versionCode.toLong()
    }
