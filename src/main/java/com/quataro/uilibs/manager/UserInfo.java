/*
 * Serializable holder of the profile fields, with the city nested as a Region. No constructor or
 * setter assigns the fields, so they keep their defaults (0 or null) unless filled from outside
 * the class, such as by reflection-based deserialization.
 */
package com.quataro.uilibs.manager;

import java.io.Serializable;

/**
 * The signed-in user's profile, as the server returns it.
 */
public class UserInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored copies readable after compatible field changes,
     * instead of failing on a computed mismatch.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The id is 0 when it was never filled.
     */
    private int id;
    private String phone;
    private String nickname;
    private String head_image_url;
    /** year-month-day, e.g. "1995-08-23". */
    private String birthday;
    /** "男" or "女". */
    private String sex;
    private String marriage;
    /** The city's id (open_city.json), and the city. */
    private String region_id;
    private Region region;

    public int getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_image_url() {
        return head_image_url;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSex() {
        return sex;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getRegion_id() {
        return region_id;
    }

    public Region getRegion() {
        return region;
    }

    /** The user's city. */
    public static class Region implements Serializable {
        /**
         * Region pins its own serialVersionUID for the same reason as the outer class.
         */
        private static final long serialVersionUID = 1L;

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
