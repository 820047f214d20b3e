package com.quataro.langya.mvp.ui.widget.picker.model;

/**
 * The located city, shown first, under the index letter "定".
 */
public class LocatedCityItem extends CityItem {
    public static final String SECTION = "定";

    public LocatedCityItem(String name, String province, String code) {
        super(name, province, "定位城市", code);
    }

    @Override
    public String getSection() {
        return SECTION;
    }
}
