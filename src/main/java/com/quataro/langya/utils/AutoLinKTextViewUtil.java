package com.quataro.langya.utils;

import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * Turns the web addresses in a text into links.
 */
public class AutoLinKTextViewUtil {

    /**
     * Returns content with every web address made a link that opens it. The links take the
     * view's link colour and are underlined only when underline is true. Put a
     * LinkMovementMethod on the view for taps to reach them.
     */
    public SpannableStringBuilderForAllvers identifyUrl(TextView textView, String content, final boolean underline) {
        SpannableStringBuilderForAllvers builder = new SpannableStringBuilderForAllvers();
        if (content == null) {
            return builder;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(content);
        int last = 0;
        while (matcher.find()) {
            builder.append(content.substring(last, matcher.start()));
            String url = matcher.group();
            String target = url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url;
            builder.append(url, new URLSpan(target) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(underline);
                }
            }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = matcher.end();
        }
        builder.append(content.substring(last));
        if (textView != null) {
            textView.setLinksClickable(true);
        }
        return builder;
    }
}
