package com.quataro.langya.app.utils;

import com.quataro.langya.app.data.entity.local.OpenCityBean;
import com.quataro.langya.mvp.ui.widget.picker.model.CityItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the server's city data into the city picker's rows.
 */
public final class CityUtils {

    private CityUtils() {
    }

    /** The province's cities as rows (name, province, pinyin, area code); none for no cities. */
    public static List<CityItem> toCityItems(OpenCityBean province) {
        List<CityItem> items = new ArrayList<>();
        if (province == null || province.getCity() == null) {
            return items;
        }
        for (OpenCityBean.CityBean city : province.getCity()) {
            items.add(new CityItem(city.getName(), province.getName(), city.getPinyin(), city.getId()));
        }
        return items;
    }
}
