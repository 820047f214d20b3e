/*
 * Extension properties on any Activity return the views of this layout by id. Nothing is cached,
 * so every read calls findViewById again and follows whatever content view the activity holds at
 * that moment.
 */
package kotlinx.android.synthetic.main.activity_bind_phone

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.quataro.langya.R

/**
 * Accessors of layout activity_bind_phone, written by hand in place of kotlin-android-extensions:
 * each looks its view up by id.
 */
val Activity.bindPhoneToolbar: Toolbar get() = findViewById(R.id.bindPhoneToolbar)
val Activity.bindPhoneToolBarTitleTextView: TextView get() = findViewById(R.id.bindPhoneToolBarTitleTextView)
val Activity.bindPhoneTitleTextView: TextView get() = findViewById(R.id.bindPhoneTitleTextView)
val Activity.bindPhoneChangeLayout: LinearLayout get() = findViewById(R.id.bindPhoneChangeLayout)
val Activity.bindPhoneNumberTextView: TextView get() = findViewById(R.id.bindPhoneNumberTextView)
/**
 * When the current content view lacks an id, findViewById returns null, which these non-null types
 * do not allow, so read them only after setContentView with this layout.
 */
val Activity.bindPhoneNumberEditText: EditText get() = findViewById(R.id.bindPhoneNumberEditText)
val Activity.bindPhoneCodeEditText: EditText get() = findViewById(R.id.bindPhoneCodeEditText)
val Activity.bindPhoneGetCodeTextView: TextView get() = findViewById(R.id.bindPhoneGetCodeTextView)
val Activity.bindPhoneSubmitButton: Button get() = findViewById(R.id.bindPhoneSubmitButton)
