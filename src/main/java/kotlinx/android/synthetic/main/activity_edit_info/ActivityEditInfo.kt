/*
 * Extension properties on Activity find the views of this layout by id on each read and keep no
 * reference. Code that touches one view many times should hold it in a local rather than walk the
 * view tree again.
 */
package kotlinx.android.synthetic.main.activity_edit_info

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.quataro.langya.R

/**
 * Accessors of layout activity_edit_info, written by hand in place of kotlin-android-extensions:
 * each looks its view up by id.
 */
val Activity.editInfoToolbar: Toolbar get() = findViewById(R.id.editInfoToolbar)
/**
 * Nickname, birthday, city and wechat each have a title view beside their value view; height,
 * weight, job and the rest below have only the value view.
 */
val Activity.editInfoHeadImageView: ImageView get() = findViewById(R.id.editInfoHeadImageView)
val Activity.editInfoNicknameTitleTextView: TextView get() = findViewById(R.id.editInfoNicknameTitleTextView)
val Activity.editInfoNicknameEditText: EditText get() = findViewById(R.id.editInfoNicknameEditText)
val Activity.editInfoBirthdayTitleTextView: TextView get() = findViewById(R.id.editInfoBirthdayTitleTextView)
val Activity.editInfoBirthdayTextView: TextView get() = findViewById(R.id.editInfoBirthdayTextView)
val Activity.editInfoCityTitleTextView: TextView get() = findViewById(R.id.editInfoCityTitleTextView)
val Activity.editInfoCityTextView: TextView get() = findViewById(R.id.editInfoCityTextView)
val Activity.editInfoWechatTitleTextView: TextView get() = findViewById(R.id.editInfoWechatTitleTextView)
/**
 * findViewById takes its view type from the declared type, so the view under this id must be an
 * EditText or the read fails the cast.
 */
val Activity.editInfoWechatEditText: EditText get() = findViewById(R.id.editInfoWechatEditText)
val Activity.editInfoHeightTextView: TextView get() = findViewById(R.id.editInfoHeightTextView)
val Activity.editInfoWeightTextView: TextView get() = findViewById(R.id.editInfoWeightTextView)
val Activity.editInfoJobTextView: TextView get() = findViewById(R.id.editInfoJobTextView)
val Activity.editInfoDatingShowTextView: TextView get() = findViewById(R.id.editInfoDatingShowTextView)
val Activity.editInfoExpectTextView: TextView get() = findViewById(R.id.editInfoExpectTextView)
val Activity.editInfoSignatureTextView: TextView get() = findViewById(R.id.editInfoSignatureTextView)
