package com.quataro.langya.utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON text to beans with fastjson.
 */
public class FastJsonTools {

    /**
     * One object; null for empty or malformed text.
     */
    public static <T> T getPerson(String jsonString, Class<T> cls) {
        if (StringUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            return JSON.parseObject(jsonString, cls);
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    public static <T> T getBean(String jsonString, Class<T> cls) {
        return getPerson(jsonString, cls);
    }

    /**
     * A list; empty (never null) for empty or malformed text.
     */
    public static <T> List<T> getPersons(String jsonString, Class<T> cls) {
        List<T> list = null;
        if (!StringUtils.isEmpty(jsonString)) {
            try {
                list = JSON.parseArray(jsonString, cls);
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        return list == null ? new ArrayList<T>() : list;
    }
}
