package kotlinx.android.synthetic.main.activity_certification_goddess

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quataro.langya.R

/**
 * Accessors of layout activity_certification_goddess, written by hand in place of kotlin-android-extensions:
 * each looks its view up by id.
 */
val Activity.iv_left: ImageView get() = findViewById(R.id.iv_left)
val Activity.txt_title: TextView get() = findViewById(R.id.txt_title)
val Activity.mRecyclerView: RecyclerView get() = findViewById(R.id.mRecyclerView)
val Activity.tvRealityCertification: TextView get() = findViewById(R.id.tvRealityCertification)
