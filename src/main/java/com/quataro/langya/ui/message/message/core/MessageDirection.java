package com.quataro.langya.ui.message.message.core;

/**
 * Whether a message was sent by this user or received from the other side. The value is what the
 * database stores.
 */
public enum MessageDirection {
    Send(0),
    Receive(1);

    private final int value;

    MessageDirection(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Unknown stored values read as Send.
     */
    public static MessageDirection direction(int direction) {
        for (MessageDirection d : values()) {
            if (d.value == direction) {
                return d;
            }
        }
        return Send;
    }
}
