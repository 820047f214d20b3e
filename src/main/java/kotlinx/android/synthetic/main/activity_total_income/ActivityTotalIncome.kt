package kotlinx.android.synthetic.main.activity_total_income

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.quataro.langya.R

/**
 * Accessors of layout activity_total_income, written by hand in place of kotlin-android-extensions:
 * each looks its view up by id.
 */
val Activity.totalIncomeToolbar: Toolbar get() = findViewById(R.id.totalIncomeToolbar)
val Activity.totalIncomeRecyclerView: RecyclerView get() = findViewById(R.id.totalIncomeRecyclerView)
