/*
 * Extension properties on Fragment that return views of the fragment_mine layout by id. Each
 * getter calls requireView() on every read, so it works only while the fragment has a view; before
 * the view is created or after it is destroyed, requireView() throws IllegalStateException.
 * Nothing is cached: each read walks the view tree again with findViewById, so code that touches
 * one view many times can keep it in a local. The declared property type is the type findViewById
 * is asked to return, so if the layout puts a different view class under an id, the read fails
 * with ClassCastException.
 */
package kotlinx.android.synthetic.main.fragment_mine

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quataro.langya.R

/**
 * Accessors of layout fragment_mine, written by hand in place of kotlin-android-extensions:
 * each looks its view up by id.
 */
val Fragment.mineToSettingImageView: ImageView get() = requireView().findViewById(R.id.mineToSettingImageView)
val Fragment.mineHeadLayout: RelativeLayout get() = requireView().findViewById(R.id.mineHeadLayout)
val Fragment.mineHeadImageView: ImageView get() = requireView().findViewById(R.id.mineHeadImageView)
val Fragment.mineNameTextView: TextView get() = requireView().findViewById(R.id.mineNameTextView)
val Fragment.mineGenderImageView: ImageView get() = requireView().findViewById(R.id.mineGenderImageView)
val Fragment.mineIdentificationImageView: ImageView get() = requireView().findViewById(R.id.mineIdentificationImageView)
val Fragment.mineVerifyTextView: TextView get() = requireView().findViewById(R.id.mineVerifyTextView)
val Fragment.mineVerifyTag: ImageView get() = requireView().findViewById(R.id.mineVerifyTag)
val Fragment.mineLocationTextView: TextView get() = requireView().findViewById(R.id.mineLocationTextView)
val Fragment.mineAgeAndConstellationTextView: TextView get() = requireView().findViewById(R.id.mineAgeAndConstellationTextView)
val Fragment.mineJobTextView: TextView get() = requireView().findViewById(R.id.mineJobTextView)
val Fragment.mineIdTextView: TextView get() = requireView().findViewById(R.id.mineIdTextView)
val Fragment.mineSignTextView: TextView get() = requireView().findViewById(R.id.mineSignTextView)
val Fragment.minePraiseTextView: TextView get() = requireView().findViewById(R.id.minePraiseTextView)
val Fragment.mineFollowTextView: TextView get() = requireView().findViewById(R.id.mineFollowTextView)
val Fragment.mineFansTextView: TextView get() = requireView().findViewById(R.id.mineFansTextView)
val Fragment.mineMyPhotoTextView: TextView get() = requireView().findViewById(R.id.mineMyPhotoTextView)
val Fragment.mineMyCommentTextView: TextView get() = requireView().findViewById(R.id.mineMyCommentTextView)
val Fragment.mineMyDynamicTextView: TextView get() = requireView().findViewById(R.id.mineMyDynamicTextView)
/**
 * The rows here are typed as LinearLayout, and mineHeadLayout as RelativeLayout, so changing a
 * row's root tag in the XML means changing its declared type here too.
 */
val Fragment.mineMyWalletLayout: LinearLayout get() = requireView().findViewById(R.id.mineMyWalletLayout)
val Fragment.mineCoinNumberTextView: TextView get() = requireView().findViewById(R.id.mineCoinNumberTextView)
val Fragment.mineJoinVipLayout: LinearLayout get() = requireView().findViewById(R.id.mineJoinVipLayout)
val Fragment.mineVipAtTextView: TextView get() = requireView().findViewById(R.id.mineVipAtTextView)
val Fragment.mineCertificationCenterLayout: LinearLayout get() = requireView().findViewById(R.id.mineCertificationCenterLayout)
val Fragment.mineBlacklistLayout: LinearLayout get() = requireView().findViewById(R.id.mineBlacklistLayout)
val Fragment.mineCommissionLayout: LinearLayout get() = requireView().findViewById(R.id.mineCommissionLayout)
val Fragment.mineCustomerServiceLayout: LinearLayout get() = requireView().findViewById(R.id.mineCustomerServiceLayout)
/**
 * The lower-case f is part of both the property name and the resource id, so renaming the id alone
 * stops this line compiling, and renaming the property alone breaks its callers.
 */
val Fragment.minefeedbackLayout: LinearLayout get() = requireView().findViewById(R.id.minefeedbackLayout)
