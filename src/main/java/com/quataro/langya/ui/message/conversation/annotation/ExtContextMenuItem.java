/*
 * Marks a method, readable by reflection at runtime, as an extra context menu entry whose label is
 * given either as a literal title or as a string resource id.
 */
package com.quataro.langya.ui.message.conversation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ExtContextMenuItem {
    String title() default "";

    int titleResId() default 0;
}
