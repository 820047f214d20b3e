/*
 * Per-team read and unread message counts, together with the message they belong to. The getters
 * clamp negative counts to zero, while the setters store raw values.
 */
package com.quataro.langya.app.data;

import java.io.Serializable;

/**
 * Model 数据实体类.
 */

public class TeamIMStatisticsBean implements Serializable{

    private int team_id;// 队伍的id
    private int readnum; //　已读消息数量
    private int unread;//未读消息数量
    private TeamIMBean bean;// 对应的消息bean

    public TeamIMStatisticsBean() {

    }

    public TeamIMBean getBean() {
        return bean;
    }

    public int getReadnum() {
        // Negative stored counts read as 0: readnum -3 returns 0, readnum 5 returns 5. getUnread
        // applies the same rule.
        return readnum<0?0:readnum;
    }

    public int getTeam_id() {
        return team_id;
    }

    public int getUnread() {
        return unread<0?0:unread;
    }

    public void setBean(TeamIMBean bean) {
        this.bean = bean;
    }

    public void setReadnum(int readnum) {
        // Stores the raw value, even a negative one; only the getter clamps it.
        this.readnum = readnum;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
