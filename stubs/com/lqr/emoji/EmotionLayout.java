// Stand-in for LQREmojiLibrary (com.lqr.emoji), not served.
package com.lqr.emoji;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoticon panel: a grid of the emoticons {@link EmojiManager} knows, ending with a delete key,
 * over a bar with an add and a setting button. A tap on an emoticon reports its [tag] to the
 * {@link IEmotionSelectedListener}; the delete key reports {@link #KEY_DELETE}.
 */
public class EmotionLayout extends LinearLayout {

    /** Key reported for the delete key. */
    public static final String KEY_DELETE = "/DEL";

    private static final int COLUMNS = 7;

    /**
     * One scrolling grid here, with a single delete key at its end and no stickers, so
     * onStickerSelected is never called; the library's panel pages its emoticons and adds sticker
     * tabs.
     */
    private final List<String> mKeys = new ArrayList<>();
    private GridView mGridView;
    private TextView mAddButton;
    private TextView mSettingButton;
    private IEmotionSelectedListener mEmotionSelectedListener;
    private IEmotionExtClickListener mEmotionExtClickListener;

    public EmotionLayout(Context context) {
        this(context, null);
    }

    public EmotionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (LQREmotionKit.getContext() == null) {
            LQREmotionKit.init(context);
        }
        setOrientation(VERTICAL);
        mKeys.addAll(EmojiManager.getEmoticons().keySet());
        mKeys.add(KEY_DELETE);
        buildViews(context);
    }

    private void buildViews(Context context) {
        mGridView = new GridView(context);
        mGridView.setNumColumns(COLUMNS);
        mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mGridView.setVerticalSpacing(dp(8));
        mGridView.setPadding(dp(8), dp(8), dp(8), dp(8));
        mGridView.setClipToPadding(false);
        mGridView.setSelector(android.R.color.transparent);
        mGridView.setAdapter(new EmoticonAdapter());
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            if (mEmotionSelectedListener != null) {
                mEmotionSelectedListener.onEmojiSelected(mKeys.get(position));
            }
        });
        addView(mGridView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        mAddButton = barButton(context, "+");
        mAddButton.setOnClickListener(v -> {
            if (mEmotionExtClickListener != null) {
                mEmotionExtClickListener.onEmotionAddClick(v);
            }
        });
        bar.addView(mAddButton, new LayoutParams(dp(48), ViewGroup.LayoutParams.MATCH_PARENT));
        bar.addView(new View(context), new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        mSettingButton = barButton(context, "\u2699");
        mSettingButton.setOnClickListener(v -> {
            if (mEmotionExtClickListener != null) {
                mEmotionExtClickListener.onEmotionSettingClick(v);
            }
        });
        bar.addView(mSettingButton, new LayoutParams(dp(48), ViewGroup.LayoutParams.MATCH_PARENT));
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));
        // Both buttons stay hidden until the caller asks for them.
        mAddButton.setVisibility(GONE);
        mSettingButton.setVisibility(GONE);
    }

    private TextView barButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        button.setTextColor(Color.DKGRAY);
        return button;
    }

    public void setEmotionAddVisiable(boolean visible) {
        mAddButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEmotionSettingVisiable(boolean visible) {
        mSettingButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEmotionSelectedListener(IEmotionSelectedListener listener) {
        mEmotionSelectedListener = listener;
    }

    public void setEmotionExtClickListener(IEmotionExtClickListener listener) {
        mEmotionExtClickListener = listener;
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    private class EmoticonAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mKeys.size();
        }

        @Override
        public String getItem(int position) {
            return mKeys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            cell.setMinHeight(dp(40));
            String key = mKeys.get(position);
            if (KEY_DELETE.equals(key)) {
                cell.setText("\u232B");
                cell.setContentDescription("delete");
            } else {
                cell.setText(EmojiManager.getEmoji(key));
                cell.setContentDescription(key);
            }
            return cell;
        }
    }
}
