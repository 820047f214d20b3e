package com.quataro.langya.view.textview;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.quataro.langya.R;

/**
 * Text that folds to maxLines with an "expand" link after the cut, and shows a "collapse" link
 * once opened. initWidth must give the width the text will have before the text is set, since
 * the cut is measured before layout.
 */
public class ExpandTextView extends AppCompatTextView {

    private int mWidth;
    private int mMaxLines = Integer.MAX_VALUE;
    private boolean mAppendText = true;
    private CharSequence mFullText = "";
    private boolean mExpanded = false;

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxLines = getMaxLines() > 0 ? getMaxLines() : Integer.MAX_VALUE;
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaxLines = getMaxLines() > 0 ? getMaxLines() : Integer.MAX_VALUE;
    }

    /**
     * Width in pixels that the text is laid out in.
     */
    public void initWidth(int width) {
        mWidth = width;
    }

    /**
     * Lines shown while folded.
     */
    @Override
    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    /**
     * Whether the expand and collapse links are added; without them the text is just cut.
     */
    public void setAppendText(boolean appendText) {
        mAppendText = appendText;
    }

    /**
     * Shows text folded (when it needs more than maxLines).
     */
    public void setCloseText(CharSequence text) {
        mFullText = text == null ? "" : text;
        mExpanded = false;
        render();
    }

    /**
     * Shows text as it is, unfolded.
     */
    public void setNormalText(CharSequence text) {
        mFullText = text == null ? "" : text;
        mExpanded = true;
        super.setMaxLines(Integer.MAX_VALUE);
        setText(mFullText);
    }

    private void render() {
        int width = mWidth > 0 ? mWidth : getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || mMaxLines == Integer.MAX_VALUE) {
            super.setMaxLines(mMaxLines);
            setText(mFullText);
            return;
        }
        Layout layout = makeLayout(mFullText, width);
        if (layout.getLineCount() <= mMaxLines) {
            super.setMaxLines(Integer.MAX_VALUE);
            setText(mFullText);
            return;
        }
        if (mExpanded) {
            super.setMaxLines(Integer.MAX_VALUE);
            SpannableStringBuilder builder = new SpannableStringBuilder(mFullText);
            if (mAppendText) {
                appendLink(builder, getContext().getString(R.string.core_text_collapse), false);
            }
            setText(builder);
            return;
        }
        String ellipsis = "...";
        String expand = mAppendText ? getContext().getString(R.string.core_text_expand) : "";
        int end = layout.getLineEnd(mMaxLines - 1);
        CharSequence cut = mFullText.subSequence(0, end);
        // Shorten the last line until the dots and the link fit in maxLines.
        while (cut.length() > 0 && makeLayout(cut + ellipsis + expand, width).getLineCount() > mMaxLines) {
            cut = cut.subSequence(0, cut.length() - 1);
        }
        while (cut.length() > 0 && Character.isWhitespace(cut.charAt(cut.length() - 1))) {
            cut = cut.subSequence(0, cut.length() - 1);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(cut).append(ellipsis);
        if (mAppendText) {
            appendLink(builder, expand, true);
        }
        super.setMaxLines(mMaxLines);
        setText(builder);
    }

    private void appendLink(SpannableStringBuilder builder, String label, final boolean expand) {
        int start = builder.length();
        builder.append(label);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                mExpanded = expand;
                render();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.core_expand_text));
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    @SuppressWarnings("deprecation")
    private Layout makeLayout(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }
}
