package com.quataro.langya.app.data.entity.local;

import com.quataro.langya.mvp.ui.widget.picker.model.CityItem;

import java.util.ArrayList;

/**
 * A group of the grouped city list: its section title, its cities and the text under them.
 */
public class CityGroupBean {
    private String section;
    private String footer;
    private ArrayList<CityItem> cityList;

    public CityGroupBean(String section, String footer, ArrayList<CityItem> cityList) {
        this.section = section;
        this.footer = footer;
        this.cityList = cityList;
    }

    public String getSection() {
        return section;
    }

    public String getFooter() {
        return footer;
    }

    public ArrayList<CityItem> getCityList() {
        return cityList;
    }
}
