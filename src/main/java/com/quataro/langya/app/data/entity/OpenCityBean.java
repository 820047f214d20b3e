package com.quataro.langya.app.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A province the server has opened, with its open cities (OtherService "city"). Ids are the area
 * codes the server uses as region_id; pinyin gives the city list's order and index letter.
 */
public class OpenCityBean implements Serializable {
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

    public static class CityBean implements Serializable {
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
    }
}
