package com.quataro.langya.app.data.entity.home;

import java.io.Serializable;

/**
 * One identity type of the home screen (index/recommend/list), whose stores are recommended.
 */
public class HomeShenfenTypeBean implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
