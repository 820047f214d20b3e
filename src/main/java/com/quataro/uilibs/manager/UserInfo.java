package com.quataro.uilibs.manager;

import java.io.Serializable;

/**
 * The signed-in user's profile, as the server returns it.
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;

    public int getId() {
        return id;
    }
}
