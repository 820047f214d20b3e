package kotlinx.android.synthetic.main.activity_setting

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.quataro.langya.R

/**
 * Accessors of layout activity_setting, written by hand in place of kotlin-android-extensions:
 * each looks its view up by id.
 */
val Activity.settingToolbar: Toolbar get() = findViewById(R.id.settingToolbar)
val Activity.settingPhoneTextView: TextView get() = findViewById(R.id.settingPhoneTextView)
val Activity.settingCacheSizeTextView: TextView get() = findViewById(R.id.settingCacheSizeTextView)
val Activity.settingAboutTitleTextView: TextView get() = findViewById(R.id.settingAboutTitleTextView)
