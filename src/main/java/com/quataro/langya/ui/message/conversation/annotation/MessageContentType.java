package com.quataro.langya.ui.message.conversation.annotation;

import com.quataro.langya.ui.message.message.MessageContent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The message content class a view holder shows. Read by reflection.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface MessageContentType {
    Class<? extends MessageContent>[] value();
}
