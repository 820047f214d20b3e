package com.quataro.langya.ui.message.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * One row of the conversation list: the other user, the last message and the unread count.
 */
@Entity
public class ConversationEntity {
    @Id(autoincrement = true)
    private Long id;
    private String userid;
    private String username;
    private String avatar;
    private String msg;
    private String msgType;
    private long msgTime;
    private int msgStatus;
    private int msgUnreadCount;
    private String conversationType;
    private String draft_message;

    @Generated(hash = 724540402)
    public ConversationEntity(Long id, String userid, String username, String avatar, String msg, String msgType, long msgTime, int msgStatus, int msgUnreadCount, String conversationType, String draft_message) {
        this.id = id;
        this.userid = userid;
        this.username = username;
        this.avatar = avatar;
        this.msg = msg;
        this.msgType = msgType;
        this.msgTime = msgTime;
        this.msgStatus = msgStatus;
        this.msgUnreadCount = msgUnreadCount;
        this.conversationType = conversationType;
        this.draft_message = draft_message;
    }

    @Generated(hash = 238523165)
    public ConversationEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsgType() {
        return this.msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public long getMsgTime() {
        return this.msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getMsgStatus() {
        return this.msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getMsgUnreadCount() {
        return this.msgUnreadCount;
    }

    public void setMsgUnreadCount(int msgUnreadCount) {
        this.msgUnreadCount = msgUnreadCount;
    }

    public String getConversationType() {
        return this.conversationType;
    }

    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }

    public String getDraft_message() {
        return this.draft_message;
    }

    public void setDraft_message(String draft_message) {
        this.draft_message = draft_message;
    }
}
