/*
 * Turns epoch-millisecond timestamps, date strings and second counts into display text: dates,
 * relative post ages, video durations and a person's age. All formatting goes through
 * SimpleDateFormat instances that are created lazily, held once in the object and shared by every
 * call, using the default locale and time zone. The relative labels compare the input with the
 * clock, read once per call, so the same input gives different text over time.
 */
package com.quataro.langya.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object TimeFormatUtils {
    /**
     * Gives a compact eight-digit date with no separators, used by getFileTimeDir.
     */
    private val fileFormat by lazy { SimpleDateFormat("yyyyMMdd") }
    private val yearFormat by lazy { SimpleDateFormat("yyyy-MM-dd") }

    private val monthFormat by lazy { SimpleDateFormat("MM-dd") }

    private val hourFormat by lazy { SimpleDateFormat("HH:mm") }
    private val singleMonthFormat by lazy { SimpleDateFormat("MM月") }
    private val singleDayFormat by lazy { SimpleDateFormat("dd") }

    fun getTime(time: Long): String {
        return getTime(Date(time))
    }

    fun getTime(date: Date): String {
        return yearFormat.format(date)
    }

    fun getFileTimeDir(date: Date): String {
        return fileFormat.format(date)
    }

    /**
     * Both instants are read through one default-zone Calendar, so this compares calendar years
     * rather than a 365-day span.
     */
    fun isSameYear(time: Long, nowTime: Long = Date().time): Boolean {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        val year = calendar.get(Calendar.YEAR)
        calendar.timeInMillis = nowTime
        val nowYear = calendar.get(Calendar.YEAR)
        return year == nowYear
    }

    private const val MULTIPLE_MINUTE = 60000       //1分钟

    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    fun date2TimeStamp(date_str: String, format: String): Long {
        // The result is in whole seconds, not milliseconds, and any failure while parsing is
        // printed and returns 0.
        try {
            val sdf = SimpleDateFormat(format)
            val date = sdf.parse(date_str)
            return date.getTime() / 1000
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0L
    }
    fun formatPostTime(time: Long): String {
        val nowTime = Date().time
        val difference = nowTime - time     //时间差=当前时间-更新时间
        // Counts whole 24-hour blocks, not calendar days: 90 minutes ago gives day 0 and minutes
        // 90, so the label is 1小时前, while 30 hours ago gives day 1 and the yesterday form.
        val day = difference / MULTIPLE_DAY     //天

        when {
            day == 0L -> {
                //今天
                val minutes = difference / MULTIPLE_MINUTE  //分钟
                return when {
                    // A time less than a day in the future also lands here, because the negative
                    // difference gives day 0 and a minutes value below 1.
                    minutes <= 1 -> "刚刚"
                    minutes < 60 -> "${minutes}分钟前"
                    else -> "${minutes / 60}小时前"
                }
            }

            day == 1L -> {
                //昨天
                return "昨天 ${hourFormat.format(Date(time))}"
            }

            isSameYear(time, nowTime) -> {
                //同一年
                return monthFormat.format(Date(time))
            }

            else -> {
                //时间在去年之前
                return yearFormat.format(Date(time))
            }
        }
    }

    fun formatPostDetailTime(time: Long): String {
        val nowTime = Date().time
        val sb = StringBuilder()
        // Unlike formatPostTime, this always appends the clock time, after month-day within the
        // current year or after the full date otherwise.
        if (isSameYear(time, nowTime)) {
            sb.append(monthFormat.format(Date(time)))
        } else {
            sb.append(yearFormat.format(Date(time)))
        }
        sb.append(" ${hourFormat.format(Date(time))}")
        return sb.toString()
    }

    fun formatVideoTime(time: Double?): String {
        if (time == null) {
            return "00:00"
        }
        // Minutes are neither capped nor padded, and only seconds get a leading zero, so 125.7
        // gives 2:05 and 3725 gives 62:05.
        val min = (time / 60).toInt()
        val second = (time % 60).toInt()

        val sb = StringBuilder().apply {
            append("${min}:")
            if (second < 10) {
                append("0")
            }
            append("$second")
        }
        return sb.toString()
    }

    @Throws(ParseException::class)
    fun getAge(time: String): Int {
        // Expects yyyy-MM-dd text, and unparseable input throws ParseException to the caller.
        val date = yearFormat.parse(time)
        if (date != null) {
            val cal = Calendar.getInstance()
            val yearNow = cal[Calendar.YEAR]  //当前年份
            val monthNow = cal[Calendar.MONTH] + 1  //当前月份
            val dayNow = cal[Calendar.DAY_OF_MONTH] //当前日期
            cal.time = date

            val selectYear = cal[Calendar.YEAR]
            val selectMonth = cal[Calendar.MONTH] + 1
            val selectDay = cal[Calendar.DAY_OF_MONTH]

            val yearMinus = yearNow - selectYear//计算整岁数
            val monthMinus = monthNow - selectMonth//计算月数
            val dayMinus = dayNow - selectDay//计算日数

            // Starts from the plain year difference and removes one year if this year's birthday
            // hasn't come yet. For example, a birth day five days later in the current month gives
            // monthMinus 0 and dayMinus -5, so the age drops by one. A birth year equal to or
            // after the current one yields 0.
            var age = yearMinus //默认当前岁数

            if (age <= 0) { //小于0岁
                age = 0
            } else {
                if (monthMinus < 0) {
                    //monthMinus为一个负数表示不到一个月，即不满一年
                    age -= 1
                } else if (monthMinus == 0) {
                    //表示出生日的月份与当前月份相同
                    if (dayMinus < 0) {
                        //不到出生日期，即不到一年
                        age -= 1
                    }
                }
            }
            return age + 0
        }
        return 0
    }

    fun formatSingleMonthTime(time: Long): String {
        val nowTime = Date().time
        return singleMonthFormat.format(Date(time))
    }

    fun formatSingleDayTime(time: Long): String {
        val nowTime = Date().time
        return singleDayFormat.format(Date(time))
    }


    private const val MULTIPLE_DAY = 60000 * 60 * 24    //1天
    /**
     * These spans are in milliseconds, with a month taken as 30 days and a year as 12 such months,
     * which is 360 days.
     */
    private const val seconds_of_1day = 24L * 60 * 60 * 1000
    private const val seconds_of_30days = 30L * 24 * 60 * 60 * 1000
    private const val seconds_of_1year = 30L * 24 * 60 * 60 * 1000 * 12
    private const val seconds_of_1minute = 60L * 1000
    private const val seconds_of_1hour = 60L * 60 * 1000

    /**
     * 动态格式化时间
     */
    fun formatTime(time: Long): String {
        val currenttime = Date().time
        val elapsedTime = currenttime - time
        // The branches are tested in rising order, so each label uses the largest unit reached: 45
        // days gives 1月前 and 400 days gives 1年前. A future time makes the span negative and yields
        // 刚刚.
        return when {
            elapsedTime < seconds_of_1minute -> {
                "刚刚"
            }
            elapsedTime < seconds_of_1hour -> {
                "${elapsedTime / seconds_of_1minute}分钟前"
            }
            elapsedTime < seconds_of_1day -> {
                "${elapsedTime / seconds_of_1hour}小时前"
            }
            elapsedTime < seconds_of_30days -> {
                "${elapsedTime / seconds_of_1day}天前"
            }
            elapsedTime < seconds_of_1year -> {
                "${elapsedTime / seconds_of_30days}月前"
            }
            elapsedTime >= seconds_of_1year -> {
                "${elapsedTime / seconds_of_1year}年前"
            }
            else -> {
                ""
            }
        }
    }
}
