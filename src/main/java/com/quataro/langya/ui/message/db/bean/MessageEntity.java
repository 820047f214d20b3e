package com.quataro.langya.ui.message.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * One stored chat message, sent or received. msId is the message id shared with the UI.
 */
@Entity
public class MessageEntity {
    @Id(autoincrement = true)
    private Long id;
    private String msId;
    private int conversationType;
    private String targetId;
    private String sendId;
    private String msgType;
    private String content;
    private long time;
    private int status;
    private int messageDirection;
    private String avatar;
    private String nickname;
    private String extra1;

    @Generated(hash = 1417645644)
    public MessageEntity(Long id, String msId, int conversationType, String targetId, String sendId, String msgType, String content, long time, int status, int messageDirection, String avatar, String nickname, String extra1) {
        this.id = id;
        this.msId = msId;
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.sendId = sendId;
        this.msgType = msgType;
        this.content = content;
        this.time = time;
        this.status = status;
        this.messageDirection = messageDirection;
        this.avatar = avatar;
        this.nickname = nickname;
        this.extra1 = extra1;
    }

    @Generated(hash = 399559054)
    public MessageEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsId() {
        return this.msId;
    }

    public void setMsId(String msId) {
        this.msId = msId;
    }

    public int getConversationType() {
        return this.conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return this.targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getSendId() {
        return this.sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getMsgType() {
        return this.msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMessageDirection() {
        return this.messageDirection;
    }

    public void setMessageDirection(int messageDirection) {
        this.messageDirection = messageDirection;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getExtra1() {
        return this.extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }
}
