/*
 * Tags a class at runtime with the layout resource id of its content view; the id is zero when it
 * is not given.
 */
package com.quataro.langya.ui.message.conversation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 内容视图layout注解
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface LayoutRes {
    int resId() default 0;
}
