/*
 * Tags a class at runtime with the layout resource id used for sent messages, as
 * TextMessageContentViewHolder does for its send layout.
 */
package com.quataro.langya.ui.message.conversation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 发送布局注解
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface SendLayoutRes {
    int resId() default 0;
}
