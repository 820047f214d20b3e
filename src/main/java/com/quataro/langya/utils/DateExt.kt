/*
 * Formats epoch milliseconds as month, day, hour and minute through the format_date_time resource.
 */
package com.quataro.langya.utils

import android.content.Context
import com.quataro.langya.R
import java.util.Calendar

fun Long.toDateTime(context: Context): String {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    // Calendar months count from 0, so March (2) is passed as 3.
    return context.getString(R.string.format_date_time)
        .format(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
}
