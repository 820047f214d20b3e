package com.quataro.uilibs;

import android.content.Intent;

/**
 * A message posted on the AndroidEventBus: the tag says what happened, the intent, which may be
 * null, carries its extras.
 */
public class EventMessage {

    private final Intent intent;
    private final String messageTag;

    public EventMessage(Intent intent, String messageTag) {
        this.intent = intent;
        this.messageTag = messageTag;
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
