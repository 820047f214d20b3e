package com.quataro.langya.mvp.ui.widget.picker.model;

/**
 * A hot city; as a row of the list, the place of the hot cities' grid, under the index letter "热".
 */
public class HotCityItem extends CityItem {
    public static final String SECTION = "热";

    public HotCityItem(String name, String province, String code) {
        super(name, province, "热门城市", code);
    }

    @Override
    public String getSection() {
        return SECTION;
    }
}
