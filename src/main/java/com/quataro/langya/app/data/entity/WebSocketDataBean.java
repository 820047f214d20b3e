/*
 * One message envelope with a code, an event name, a text message, a read flag, a time and a
 * TeamIMBean payload; isSuccess() is the only method with logic.
 */
package com.quataro.langya.app.data.entity;

import android.text.TextUtils;

import com.quataro.langya.app.data.TeamIMBean;

public class WebSocketDataBean {

    private String code;
    private TeamIMBean data;
    private String event;
    private String message;
    /**
     * read and time are primitives, so a missing value reads 0.
     */
    private int read;
    private long time;

    public String getCode() {
        return code;
    }

    public TeamIMBean getData() {
        return data;
    }

    public String getEvent() {
        return event;
    }

    public String getMessage() {
        return message;
    }

    public int getRead() {
        return read;
    }

    public long getTime() {
        return time;
    }

    public boolean isSuccess() {
        // Matches "success" exactly and case-sensitively; "SUCCESS", an empty string or null all
        // give false.
        return !TextUtils.isEmpty(this.code) && "success".equals(this.code);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(TeamIMBean data) {
        this.data = data;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
