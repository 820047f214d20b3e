package com.quataro.uilibs;

import android.content.Intent;

/**
 * A message posted on the AndroidEventBus: the tag says what happened, the intent, which may be
 * null, carries its extras.
 */
public class EventMessage {

    private final Intent intent;
    private final String messageTag;
    /** What kind of message, for messages that carry no intent; 0 when not given. */
    private final int type;

    public EventMessage(Intent intent, String messageTag) {
        this.intent = intent;
        this.messageTag = messageTag;
        this.type = 0;
    }

    public EventMessage(int type, String messageTag) {
        this.intent = null;
        this.messageTag = messageTag;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getMessageTag() {
        return messageTag;
    }

    @Override
    public String toString() {
        return "EventMessage{messageTag=" + messageTag + ", intent=" + intent + "}";
    }
}
