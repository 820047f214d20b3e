package kotlinx.android.synthetic.main.activity_edit_signature

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.quataro.langya.R

/**
 * Accessors of layout activity_edit_signature, written by hand in place of kotlin-android-extensions:
 * each looks its view up by id.
 */
val Activity.editSignatureToolbar: Toolbar get() = findViewById(R.id.editSignatureToolbar)
val Activity.editSignatureSaveTextView: TextView get() = findViewById(R.id.editSignatureSaveTextView)
val Activity.editSignatureEditText: EditText get() = findViewById(R.id.editSignatureEditText)
val Activity.editSignatureLengthTextView: TextView get() = findViewById(R.id.editSignatureLengthTextView)
