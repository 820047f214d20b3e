package kotlinx.android.synthetic.main.activity_privacy

import android.app.Activity
import android.widget.CheckBox
import androidx.appcompat.widget.Toolbar
import com.quataro.langya.R

/**
 * Accessors of layout activity_privacy, written by hand in place of kotlin-android-extensions:
 * each looks its view up by id.
 */
val Activity.privacyToolbar: Toolbar get() = findViewById(R.id.privacyToolbar)
val Activity.privacyNewFansCheckBox: CheckBox get() = findViewById(R.id.privacyNewFansCheckBox)
val Activity.privacyNewCommentCheckBox: CheckBox get() = findViewById(R.id.privacyNewCommentCheckBox)
val Activity.privacyNewPraiseCheckBox: CheckBox get() = findViewById(R.id.privacyNewPraiseCheckBox)
val Activity.privacyPrivateMsgCheckBox: CheckBox get() = findViewById(R.id.privacyPrivateMsgCheckBox)
val Activity.privacySoundCheckBox: CheckBox get() = findViewById(R.id.privacySoundCheckBox)
val Activity.privacyVibratorCheckBox: CheckBox get() = findViewById(R.id.privacyVibratorCheckBox)
