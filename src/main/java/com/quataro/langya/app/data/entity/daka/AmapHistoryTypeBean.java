package com.quataro.langya.app.data.entity.daka;

/**
 * A choice of the check-in map's filter: its label and how many days back it shows.
 */
public class AmapHistoryTypeBean {
    private final int days;
    private final String name;

    public AmapHistoryTypeBean(int days, String name) {
        this.days = days;
        this.name = name;
    }

    public int getDays() {
        return days;
    }

    public String getName() {
        return name;
    }
}
