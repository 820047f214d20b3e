package com.quataro.langya.app.data.entity.local;

import java.io.Serializable;

/**
 * The user's city as the app keeps it (not sent by the server): its name, its region (adcode) and
 * its province.
 */
public class UserCityBean implements Serializable {
    private String city;
    private String region_id;
    private String province;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
