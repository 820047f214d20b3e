// Stand-in for LQREmojiLibrary (com.lqr.emoji), not served.
package com.lqr.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Shows an emoji character in place of the [tag] text it covers, so the text itself (and its
 * length) stays as it was.
 */
public class EmojiSpan extends ReplacementSpan {

    private final String mEmoji;

    public EmojiSpan(String emoji) {
        mEmoji = emoji;
    }

    public String getEmoji() {
        return mEmoji;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            fm.ascent = pfm.ascent;
            fm.descent = pfm.descent;
            fm.top = pfm.top;
            fm.bottom = pfm.bottom;
        }
        return Math.round(paint.measureText(mEmoji));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        canvas.drawText(mEmoji, x, y, paint);
    }
}
