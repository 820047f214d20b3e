package com.quataro.langya.app.data.entity.search;

import java.io.Serializable;

/**
 * One hot search term of the search screen (search/hot).
 */
public class HotSearchBean implements Serializable {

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
