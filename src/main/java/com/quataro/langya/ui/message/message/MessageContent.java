package com.quataro.langya.ui.message.message;

/**
 * Body of a chat message. getContent is the text that is stored and sent.
 */
public abstract class MessageContent {

    public abstract String getContent();
}
