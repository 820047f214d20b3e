/*
 * Extension properties on Activity return the views of this layout by id, calling findViewById
 * anew on each read, so no reference outlives a change of content view.
 */
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.quataro.langya.R

/**
 * Accessors of layout activity_login, written by hand in place of kotlin-android-extensions: each
 * looks its view up by id.
 */
val Activity.loginPhoneNumberEditText: EditText get() = findViewById(R.id.loginPhoneNumberEditText)
val Activity.loginCodeEditText: EditText get() = findViewById(R.id.loginCodeEditText)
val Activity.loginGetCodeTextView: TextView get() = findViewById(R.id.loginGetCodeTextView)
/**
 * As with the others, the view type is taken on trust: a view of another class under this id fails
 * the cast when read.
 */
val Activity.loginSubmitTextView: TextView get() = findViewById(R.id.loginSubmitTextView)
val Activity.loginGoOneKeyTextView: TextView get() = findViewById(R.id.loginGoOneKeyTextView)
val Activity.loginWechatImageView: ImageView get() = findViewById(R.id.loginWechatImageView)
val Activity.loginQQImageView: ImageView get() = findViewById(R.id.loginQQImageView)
val Activity.loginPrivacyTextView: TextView get() = findViewById(R.id.loginPrivacyTextView)
