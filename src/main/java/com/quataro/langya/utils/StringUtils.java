package com.quataro.langya.utils;

import java.util.Locale;

public class StringUtils {

    /**
     * Null, blank text and the text "null" (what org.json gives for a JSON null) count as empty.
     */
    public static boolean isEmpty(CharSequence str) {
        if (str == null) {
            return true;
        }
        String s = str.toString().trim();
        return s.length() == 0 || "null".equalsIgnoreCase(s);
    }

    /**
     * Distance in metres as shown in lists: under 1 km in metres ("850m"), otherwise in km with
     * one decimal ("1.3km").
     */
    public static String formatDiatance(int distance) {
        if (distance < 0) {
            distance = 0;
        }
        if (distance < 1000) {
            return distance + "m";
        }
        return String.format(Locale.getDefault(), "%.1fkm", distance / 1000f);
    }
}
