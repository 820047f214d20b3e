package com.quataro.langya.app.data.entity.local;

import java.io.Serializable;

/**
 * The user's city: its name, province and area code (the region_id the server's lists take).
 */
public class UserCityBean implements Serializable {
    private String city;
    private String province;
    private String region_id;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }
}
