package com.quataro.langya.ui.message.message.core;

/**
 * Send or read state of a message. The value is what the database stores.
 */
public enum MessageStatus {
    Sending(0),
    Sent(1),
    Send_Failure(2),
    Unread(3),
    Readed(4);

    private final int value;

    MessageStatus(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Unknown stored values read as Sending.
     */
    public static MessageStatus status(int status) {
        for (MessageStatus s : values()) {
            if (s.value == status) {
                return s;
            }
        }
        return Sending;
    }
}
