package com.quataro.langya.mvp.ui.widget.picker.model;

import android.text.TextUtils;

/**
 * One row of the city picker: a city, its province, its pinyin and its area code (region_id).
 */
public class CityItem {
    private final String name;
    private final String province;
    private final String pinyin;
    private final String code;

    public CityItem(String name, String province, String pinyin, String code) {
        this.name = name;
        this.province = province;
        this.pinyin = pinyin;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getCode() {
        return code;
    }

    /** The index letter the row is listed under: the pinyin's first letter, "#" for any other. */
    public String getSection() {
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        char first = Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
