package com.quataro.langya.app.data.entity.local;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

/**
 * A province the app is open in, with its cities (the profile's city picker).
 */
public class OpenCityBean implements IPickerViewData, Serializable {
    private String id;
    private String name;
    private List<CityBean> city;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    /** A city; its id is the region_id the profile keeps. */
    public static class CityBean implements IPickerViewData, Serializable {
        private String id;
        private String name;
        private String pinyin;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPinyin() {
            return pinyin;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
