/*
 * Marks a method, readable at runtime, as a message context menu entry. The title and tag are
 * required; the other elements set a confirmation prompt, a priority and resource-id versions of
 * the texts.
 */
package com.quataro.langya.ui.message.conversation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface MessageContextMenuItem {
    String title();

    boolean confirm() default false;

    String confirmPrompt() default "";

    int priority() default 0;

    /**
     * 为了防止多个同名的item无法区分,这里提供一个tag
     */
    String tag();

    int titleResId() default 0;

    int confirmPromptResId() default 0;
}
