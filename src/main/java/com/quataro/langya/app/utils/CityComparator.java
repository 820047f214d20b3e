package com.quataro.langya.app.utils;

import com.quataro.langya.mvp.ui.widget.picker.model.CityItem;

import java.util.Comparator;

/**
 * Orders cities as the index bar lists them: by index letter, "#" last, then by pinyin.
 */
public class CityComparator implements Comparator<CityItem> {

    @Override
    public int compare(CityItem a, CityItem b) {
        String sa = a.getSection();
        String sb = b.getSection();
        if (!sa.equals(sb)) {
            if ("#".equals(sa)) {
                return 1;
            }
            if ("#".equals(sb)) {
                return -1;
            }
            return sa.compareTo(sb);
        }
        String pa = a.getPinyin() == null ? "" : a.getPinyin();
        String pb = b.getPinyin() == null ? "" : b.getPinyin();
        return pa.compareToIgnoreCase(pb);
    }
}
