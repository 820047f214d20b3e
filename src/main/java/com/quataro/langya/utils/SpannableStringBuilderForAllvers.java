/*
 * Builds styled text in which the three-argument append puts a span over just the newly appended
 * piece, using a plain append followed by setSpan. Both append overloads ignore null text and
 * still return the builder, so chained calls go on.
 */
package com.quataro.langya.utils;

import android.text.SpannableStringBuilder;

/**
 * SpannableStringBuilder with append(text, span, flags) on every Android version.
 */
public class SpannableStringBuilderForAllvers extends SpannableStringBuilder {

    public SpannableStringBuilderForAllvers() {
        super("");
    }

    public SpannableStringBuilderForAllvers(CharSequence text) {
        // A null text throws NullPointerException here at text.length().
        super(text, 0, text.length());
    }

    public SpannableStringBuilderForAllvers(CharSequence text, int start, int end) {
        super(text, start, end);
    }

    @Override
    public SpannableStringBuilderForAllvers append(CharSequence text) {
        if (text == null) {
            return this;
        }
        super.append(text);
        return this;
    }

    /**
     * Appends text with the span what over it.
     */
    @Override
    public SpannableStringBuilderForAllvers append(CharSequence text, Object what, int flags) {
        if (text == null) {
            return this;
        }
        // start is read before appending, so the span runs from the old end to the new end. For
        // example, with "ab" already present and "cd" appended, start is 2 and the span covers [2,
        // 4).
        int start = length();
        append(text);
        setSpan(what, start, length(), flags);
        return this;
    }
}
