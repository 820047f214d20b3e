/*
 * Stand-in for MVPArms 2.5 (me.jessyan:arms), not served: argument and state checks that throw
 * with a formatted message.
 */
package com.jess.arms.utils;

import androidx.annotation.Nullable;

public final class Preconditions {

    private Preconditions() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, @Nullable Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, @Nullable String errorMessageTemplate, @Nullable Object... errorMessageArgs) {
        if (reference == null) {
            throw new NullPointerException(format(errorMessageTemplate, errorMessageArgs));
        }
        return reference;
    }

    public static void checkState(boolean expression, @Nullable String errorMessageTemplate, @Nullable Object... errorMessageArgs) {
        if (!expression) {
            throw new IllegalStateException(format(errorMessageTemplate, errorMessageArgs));
        }
    }

    private static String format(@Nullable String template, @Nullable Object... args) {
        if (template == null) {
            return "null";
        }
        // Uses String.format, so any Formatter specifier is honoured and a mismatched one throws;
        // MVPArms' Guava-style format fills only %s and appends extra arguments in brackets.
        return args == null || args.length == 0 ? template : String.format(template, args);
    }
}
