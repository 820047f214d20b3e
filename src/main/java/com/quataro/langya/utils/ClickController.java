/*
 * Detects repeated taps per string key by remembering the last call time for each key.
 */
package com.quataro.langya.utils;

import java.util.HashMap;

//防止重复点击工具
public class ClickController {
    private static final String DEFAULT = "default";
    private static final int MIN_DELAY_TIME = 500;//最小间隔时间
    private static HashMap<String, Long> clickData = new HashMap<>();//记录点击时的所有事件

    /**
     * True when the last call with this key was under delay ms ago; the time is stored even then,
     * so with 500, calls at 1000, 1300 and 1700 return false, true, true.
     */
    public static boolean isFastClick(String key, int delay) {
        boolean flag;
        long curClickTime = System.currentTimeMillis();
        Long oldTime = clickData.get(key);
        oldTime = oldTime == null ? 0 : oldTime;
        flag = (curClickTime - oldTime) < delay ? true : false;
        clickData.put(key, curClickTime);
        return flag;
    }

    public static boolean isFastClick() {
        return isFastClick(DEFAULT);
    }

    public static boolean isFastClick(String key) {
        return isFastClick(key, MIN_DELAY_TIME);
    }
}
