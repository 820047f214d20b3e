package com.quataro.uilibs.manager;

import java.io.Serializable;

/**
 * The signed-in user's profile, as the server returns it.
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String phone;
    private String nickname;
    private String head_image_url;
    /** year-month-day, e.g. "1995-08-23". */
    private String birthday;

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
}
