/*
 * Holds one chat message for the UI: its conversation, body, send state, direction, and sender and
 * target details. Status starts as Sending and direction as Send, so a newly built message reads
 * as an outgoing one not yet delivered. equals and hashCode look only at messageid, so a message
 * can be found in a collection by id whatever its other fields hold.
 */
package com.quataro.langya.ui.message.message;

import com.quataro.langya.ui.message.message.core.MessageDirection;
import com.quataro.langya.ui.message.message.core.MessageStatus;
import com.quataro.langya.ui.message.message.model.Conversation;

/**
 * One chat message as the UI sees it. Two messages are equal when their message ids are equal.
 */
public class Message {
    public Conversation conversation;
    public MessageContent content;
    public MessageStatus status = MessageStatus.Sending;
    public MessageDirection direction = MessageDirection.Send;
    private String msgtype;
    private String messageid;
    /**
     * sendId and targetid are ints here, while MessageEntity keeps sendId and targetId as strings.
     */
    private int sendId;
    private int targetid;
    private long time;
    private String avatar;
    private String nickName;

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    public MessageDirection getDirection() {
        return direction;
    }

    public void setDirection(MessageDirection direction) {
        this.direction = direction;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getMessageid() {
        return messageid;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

    public int getSendId() {
        return sendId;
    }

    public void setSendId(int sendId) {
        this.sendId = sendId;
    }

    public int getTargetid() {
        return targetid;
    }

    public void setTargetid(int targetid) {
        this.targetid = targetid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public boolean equals(Object o) {
        // The identity check comes first because a message with a null id would otherwise not even
        // equal itself.
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Message other = (Message) o;
        // A message with a null id equals no other instance, so two unsent messages stay distinct
        // even when every other field matches.
        return messageid != null && messageid.equals(other.messageid);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which agrees with equals because such a message only equals
        // itself.
        return messageid != null ? messageid.hashCode() : 0;
    }
}
