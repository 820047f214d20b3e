// Stand-in for LQREmojiLibrary (com.lqr.emoji), not served.
package com.lqr.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the known emoticon [tags] of a text as emoji. The text keeps its tags: each one is covered
 * by an {@link EmojiSpan}; unknown tags and other text are left as they are.
 */
public final class MoonUtils {

    private static final Pattern TAG = Pattern.compile("\\[[^\\[\\]]{1,8}\\]");

    private MoonUtils() {
    }

    /** Sets the text on the view with its emoticon tags shown as emoji. */
    public static void identifyFaceExpressionAndATags(Context context, TextView textView, String value, int align) {
        if (textView == null) {
            return;
        }
        if (value == null) {
            textView.setText(null);
            return;
        }
        SpannableString spannable = new SpannableString(value);
        replaceEmoticons(spannable, 0, value.length());
        textView.setText(spannable);
    }

    /** Covers the emoticon tags found in editable[start, start + count) with emoji spans. */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
        if (editable == null) {
            return;
        }
        replaceEmoticons(editable, start, count);
    }

    private static void replaceEmoticons(Spannable text, int start, int count) {
        int from = Math.max(0, start);
        int to = Math.min(text.length(), from + Math.max(0, count));
        if (from >= to) {
            return;
        }
        Matcher matcher = TAG.matcher(text.subSequence(from, to));
        while (matcher.find()) {
            String emoji = EmojiManager.getEmoji(matcher.group());
            if (emoji == null) {
                continue;
            }
            int spanStart = from + matcher.start();
            int spanEnd = from + matcher.end();
            for (EmojiSpan old : text.getSpans(spanStart, spanEnd, EmojiSpan.class)) {
                text.removeSpan(old);
            }
            text.setSpan(new EmojiSpan(emoji), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
