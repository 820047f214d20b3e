/*
 * Identifies a chat by its type and target id, and carries the target's avatar, nickname and a
 * line value. equals and hashCode use only type and targetId, through the null-safe static
 * helpers, so the display fields can change without changing which chat this is.
 */
package com.quataro.langya.ui.message.message.model;

import java.io.Serializable;

/**
 * A chat with one target: a user (Single) or the customer service account. Equal when type and
 * target id are equal.
 */
public class Conversation implements Serializable {

    public enum ConversationType {
        Single(0),
        Customer_service(1);

        private final int value;

        ConversationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unknown stored values read as Single.
         */
        public static ConversationType type(int type) {
            // Scans the constants in declaration order; for example, 1 gives Customer_service.
            for (ConversationType t : values()) {
                if (t.value == type) {
                    return t;
                }
            }
            return Single;
        }
    }

    public ConversationType type;
    public String targetId;
    public String avatar;
    public String nickName;
    public int line;

    public Conversation() {
    }

    public Conversation(ConversationType type, String targetId, String avatar, String nickName) {
        // The four-argument form sets line to 0.
        this(type, targetId, avatar, nickName, 0);
    }

    public Conversation(ConversationType type, String targetId, String avatar, String nickName, int line) {
        this.type = type;
        this.targetId = targetId;
        this.avatar = avatar;
        this.nickName = nickName;
        this.line = line;
    }

    /**
     * Null-safe equality of two objects.
     */
    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Null-safe hash code; 0 for null.
     */
    public static int hashCode(Object o) {
        return o != null ? o.hashCode() : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Conversation that = (Conversation) o;
        // type is compared by reference, which is exact for enum constants. A null targetId
        // matches only another null targetId.
        return type == that.type && equals(targetId, that.targetId);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal conversations hash alike; a
        // null type and a null targetId give 0.
        return 31 * hashCode(type) + hashCode(targetId);
    }
}
