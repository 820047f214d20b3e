package com.quataro.langya.app.utils;

/**
 * Labels shown beside a user's name, worked out from the birthday.
 */
public class UserFormatUtils {
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座",
            "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /** The first day of the next sign in each month (1-12): 水瓶座 from 1-20, 双鱼座 from 2-19 ... */
    private static final int[] SIGN_START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private UserFormatUtils() {
    }

    /**
     * The decade group of a birth year: "1995" gives "90后", "2003" gives "00后".
     *
     * @throws NumberFormatException when the year is not a number
     */
    public static String getAgeGroup(String year) {
        int y = Integer.parseInt(year.trim());
        int decade = (y % 100) / 10 * 10;
        return (decade == 0 ? "00" : String.valueOf(decade)) + "后";
    }

    /**
     * The star sign of a birthday: month 8, day 23 gives "处女座".
     *
     * @throws IllegalArgumentException when the month is not 1-12
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            throw new IllegalArgumentException("month " + month);
        }
        return day < SIGN_START_DAYS[month - 1] ? CONSTELLATIONS[month - 1] : CONSTELLATIONS[month];
    }
}
