/*
 * Wraps a chat Message together with per-row UI state: voice playback and download flags, focus,
 * selection and playback progress. Equality and hashing go through Conversation's static helpers
 * applied to the wrapped message, so the UI flags never affect whether two wrappers match.
 * parseMessage turns a stored MessageEntity into a Message that has text content and a
 * Conversation. The Parcelable methods carry the four flags and progress, always in the same
 * order.
 */
package com.quataro.langya.ui.message.conversation.message.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quataro.langya.ui.message.db.bean.MessageEntity;
import com.quataro.langya.ui.message.message.Message;
import com.quataro.langya.ui.message.message.TextMessageContent;
import com.quataro.langya.ui.message.message.core.MessageDirection;
import com.quataro.langya.ui.message.message.core.MessageStatus;
import com.quataro.langya.ui.message.message.model.Conversation;

public class UiMessage implements Parcelable {

    public boolean isPlaying;   //语音是否正在播放
    public boolean isDownloading;   //语音是否正在下载
    /**
     * When true, NormalMessageContentViewHolder flashes the row on bind and resets this flag once
     * the animation ends.
     */
    public boolean isFocus;
    public boolean isChecked;   //是否选中
    public int progress;    //语音当前播放进度
    public Message message;

    public UiMessage(Message message) {
        this.message = message;
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them: four bytes, where any
     * nonzero byte means true, then the progress int.
     */
    protected UiMessage(Parcel in) {
        isPlaying = in.readByte() != 0;
        isDownloading = in.readByte() != 0;
        isFocus = in.readByte() != 0;
        isChecked = in.readByte() != 0;
        progress = in.readInt();
    }

    /**
     * Only the class and the wrapped message are compared, so two wrappers of one message are
     * equal even when their playing, checked or progress state differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        UiMessage uiMessage = (UiMessage) o;

        return Conversation.equals(message, uiMessage.message);
    }

    @Override
    public int hashCode() {
        return Conversation.hashCode(message);
    }

    /**
     * Copies each stored column of the entity into a fresh Message. Status and direction are
     * converted through MessageStatus.status and MessageDirection.direction, and the target and
     * sender ids are passed through Integer.valueOf.
     */
    public static Message parseMessage(MessageEntity entity) {
        Message message = new Message();
        message.setMsgtype(entity.getMsgType());
        message.setTargetid(Integer.valueOf(entity.getTargetId()));
        message.setMessageid(entity.getMsId());
        message.setStatus(MessageStatus.status(entity.getStatus()));
        message.setDirection(MessageDirection.direction(entity.getMessageDirection()));
        message.setSendId(Integer.valueOf(entity.getSendId()));
        message.setTime(entity.getTime());
        message.setAvatar(entity.getAvatar());
        message.setNickName(entity.getNickname());

        // The content is always wrapped as TextMessageContent, whatever msgType holds.
        TextMessageContent content = new TextMessageContent(entity.getContent());
        message.setContent(content);
        message.setContent(content);

        // The conversation is built from the entity's conversation type and target id, and reuses
        // the same avatar and nickname that were set on the message.
        Conversation conversation = new Conversation(Conversation.ConversationType.type(entity.getConversationType()), entity.getTargetId(), entity.getAvatar(), entity.getNickname());
        message.setConversation(conversation);
        return message;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must stay in step with the Parcel constructor: isPlaying, isDownloading,
     * isFocus, isChecked as single bytes, then progress.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isPlaying ? 1 : 0));
        dest.writeByte((byte) (isDownloading ? 1 : 0));
        dest.writeByte((byte) (isFocus ? 1 : 0));
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeInt(progress);
    }

    public static final Parcelable.Creator<UiMessage> CREATOR = new Parcelable.Creator<UiMessage>() {
        @Override
        public UiMessage createFromParcel(Parcel in) {
            return new UiMessage(in);
        }

        @Override
        public UiMessage[] newArray(int size) {
            return new UiMessage[size];
        }
    };
}
