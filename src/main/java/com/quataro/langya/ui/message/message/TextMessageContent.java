/*
 * Wraps a plain string as a message body; getContent returns it as stored, or null if it was never
 * set.
 */
package com.quataro.langya.ui.message.message;

/**
 * Plain text body.
 */
public class TextMessageContent extends MessageContent {
    private String content;

    public TextMessageContent() {
    }

    public TextMessageContent(String content) {
        this.content = content;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
