/*
 * Coordinates the bottom of a compose screen, where at most one input surface is meant to be up:
 * the soft keyboard, an emoji grid, or a voice recorder dialog. A caller gets an instance from
 * with and chains the bind methods to hand over views; each bind that installs a listener reads
 * the fields only when the user clicks. When the keyboard and the emoji panel swap, the content
 * view is pinned to its current height and released 200 ms later, so the resizing window does not
 * make the page jump. A chosen emoji is written into the EditText at the selection, and the grid's
 * delete cell sends a backspace.
 */
package com.quataro.langya.ui.square.release.emoji;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.langya.bean.EmojiBean;
import com.quataro.langya.ui.square.release.audio.AudioDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches the bottom of the release screen between the soft keyboard, the emoji panel and the
 * voice recorder, and types the chosen emoji into the bound EditText.
 */
public class ActionUiHelper {
    /**
     * False while pictures or a video are picked: audio can't go with other media.
     */
    public static boolean isCanSelectAudio = true;

    /**
     * Number of columns in the emoji grid. For example, with 8 columns, cells 0 to 7 form the
     * first row.
     */
    private static final int EMOJI_COLUMNS = 8;
    /**
     * The faces offered on the panel, as code points.
     */
    private static final int[] EMOJI_CODES = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609,
            0x1F60A, 0x1F60B, 0x1F60C, 0x1F60D, 0x1F60E, 0x1F60F, 0x1F610, 0x1F612,
            0x1F613, 0x1F614, 0x1F616, 0x1F618, 0x1F61A, 0x1F61C, 0x1F61D, 0x1F61E,
            0x1F620, 0x1F621, 0x1F622, 0x1F623, 0x1F624, 0x1F625, 0x1F628, 0x1F629,
            0x1F62A, 0x1F62B, 0x1F62D, 0x1F630, 0x1F631, 0x1F632, 0x1F633, 0x1F635,
            0x1F637, 0x1F642, 0x1F643, 0x1F644, 0x1F914, 0x1F917, 0x1F60D, 0x1F618,
            0x1F44D, 0x1F44E, 0x1F44F, 0x1F44C, 0x1F64F, 0x1F4AA, 0x1F389, 0x1F339,
            0x2764, 0x1F494, 0x1F48B, 0x1F31E, 0x1F319, 0x2B50, 0x1F525
    };

    private final Activity activity;
    private final InputMethodManager inputMethodManager;
    private View contentLayout;
    private View bottomLayout;
    private EditText editText;
    private LinearLayout emojiLayout;
    private ImageView emojiButton;
    private ViewGroup voiceLayout;
    private ImageView voiceButton;
    private ImageView softBoardButton;
    /**
     * Receives the duration and path of a clip once the recorder dialog reports a selection; it
     * may be null.
     */
    private AudioDialog.RecordSelectedListener voiceSelectedListener;
    /**
     * Created on the first voice button click and reused afterwards, so its listeners are attached
     * only once.
     */
    private AudioDialog audioDialog;

    private ActionUiHelper(Activity activity) {
        this.activity = activity;
        this.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard starts hidden. Adjust-resize shrinks the window while the keyboard is up,
        // which is why the content height is locked during swaps.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Entry point for the chained binds. bindEmojiLayout must come before bindEmojiData, because
     * bindEmojiData does nothing when no emoji layout is bound.
     */
    public static ActionUiHelper with(Activity activity) {
        return new ActionUiHelper(activity);
    }

    public ActionUiHelper bindContentLayout(View contentLayout) {
        this.contentLayout = contentLayout;
        return this;
    }

    public ActionUiHelper bindBottomLayout(View bottomLayout) {
        this.bottomLayout = bottomLayout;
        return this;
    }

    /**
     * Touching the text closes the emoji panel so the keyboard can take its place.
     */
    public ActionUiHelper bindEditText(EditText editText) {
        this.editText = editText;
        editText.requestFocus();
        editText.setOnTouchListener((v, event) -> {
            // Acts only on the finger lift and only while the panel is open. It returns false, so
            // the EditText still handles the touch, for example to place the cursor.
            if (event.getAction() == android.view.MotionEvent.ACTION_UP && isEmojiShown()) {
                lockContentHeight();
                hideEmojiLayout(true);
                unlockContentHeightDelayed();
            }
            return false;
        });
        return this;
    }

    public ActionUiHelper bindEmojiLayout(LinearLayout emojiLayout) {
        this.emojiLayout = emojiLayout;
        return this;
    }

    /**
     * The emoji button toggles between the emoji panel and the keyboard.
     */
    public ActionUiHelper bindEmojiButton(ImageView emojiButton) {
        this.emojiButton = emojiButton;
        emojiButton.setOnClickListener(v -> {
            // Clicking the emoji button also hides the voice area, so two panels are never open
            // together.
            hideVoiceLayout();
            if (isEmojiShown()) {
                lockContentHeight();
                hideEmojiLayout(true);
                unlockContentHeightDelayed();
            } else if (isSoftInputShown()) {
                lockContentHeight();
                showEmojiLayout();
                unlockContentHeightDelayed();
            } else {
                showEmojiLayout();
            }
        });
        return this;
    }

    public ActionUiHelper bindVoiceLayout(ViewGroup voiceLayout) {
        this.voiceLayout = voiceLayout;
        return this;
    }

    /**
     * The voice button closes the other panels and opens the recorder, unless media are picked.
     */
    public ActionUiHelper bindVoiceButton(ImageView voiceButton) {
        this.voiceButton = voiceButton;
        voiceButton.setOnClickListener(v -> {
            // The flag is static, so a value set elsewhere applies to every instance; while it is
            // false, only a toast is shown.
            if (!isCanSelectAudio) {
                Toast.makeText(activity, "不支持音频和其他媒体同时上传哦~", Toast.LENGTH_SHORT).show();
                return;
            }
            hideSoftInput();
            hideEmojiLayout(false);
            if (audioDialog == null) {
                audioDialog = new AudioDialog(activity);
                // When a clip is chosen, the voice area closes before the clip is passed on to the
                // bound listener.
                audioDialog.setRecordSelectedListener((recordDuration, recordPath) -> {
                    hideVoiceLayout();
                    if (voiceSelectedListener != null) {
                        voiceSelectedListener.recordSelected(recordDuration, recordPath);
                    }
                });
                audioDialog.setOnDismissListener(dialog -> hideVoiceLayout());
            }
            // Prevents a second show while the dialog is already open; the voice area is made
            // visible at the same time as the dialog.
            if (!audioDialog.isShowing()) {
                if (voiceLayout != null) {
                    voiceLayout.setVisibility(View.VISIBLE);
                }
                audioDialog.show();
            }
        });
        return this;
    }

    public ActionUiHelper bindVoiceSelectedListener(AudioDialog.RecordSelectedListener listener) {
        this.voiceSelectedListener = listener;
        return this;
    }

    /**
     * The keyboard button brings the keyboard back in place of the emoji panel.
     */
    public ActionUiHelper bindSoftBoard(ImageView softBoardButton) {
        this.softBoardButton = softBoardButton;
        // Starts hidden, because this button only appears while the emoji panel replaces the
        // keyboard.
        softBoardButton.setVisibility(View.GONE);
        softBoardButton.setOnClickListener(v -> {
            lockContentHeight();
            hideEmojiLayout(true);
            unlockContentHeightDelayed();
        });
        return this;
    }

    /**
     * Fills the emoji panel: a grid of faces, the last cell of the grid deletes one character.
     */
    public ActionUiHelper bindEmojiData() {
        if (emojiLayout == null) {
            return this;
        }
        List<EmojiBean> emojiBeans = new ArrayList<>();
        for (int i = 0; i < EMOJI_CODES.length; i++) {
            // Ids start at 1 so that id 0 stays free for the delete cell. Character.toChars turns
            // a code point above 0xFFFF into a surrogate pair, so each entry is a complete
            // character.
            emojiBeans.add(new EmojiBean(i + 1, new String(Character.toChars(EMOJI_CODES[i]))));
        }
        // id 0 is the delete key
        emojiBeans.add(new EmojiBean(0, ""));
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new GridLayoutManager(activity, EMOJI_COLUMNS));
        EmojiAdapter emojiAdapter = new EmojiAdapter(emojiBeans);
        emojiAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (editText == null) {
                return;
            }
            EmojiBean bean = (EmojiBean) adapter.getData().get(position);
            if (bean.getId() == 0) {
                // A key down followed by a key up is a full backspace press, so the EditText
                // removes the text before the cursor, or the selected text, just as the keyboard
                // would.
                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            } else {
                // The selection can be -1 when there is no cursor, so it is clamped to 0. Taking
                // min and max handles a backward selection: a selection from 5 to 2 becomes
                // replace(2, 5, emoji), which replaces the selected text with the emoji.
                int start = Math.max(editText.getSelectionStart(), 0);
                int end = Math.max(editText.getSelectionEnd(), 0);
                editText.getText().replace(Math.min(start, end), Math.max(start, end), bean.getUnicodeInt());
            }
        });
        recyclerView.setAdapter(emojiAdapter);
        // Clears earlier children, so calling bindEmojiData again replaces the grid instead of
        // stacking a second one.
        emojiLayout.removeAllViews();
        emojiLayout.addView(recyclerView);
        return this;
    }

    /**
     * Closes the emoji panel, e.g. on back; true when it was open.
     */
    public boolean interceptBackPress() {
        // Returns true when the back press was spent closing the panel, so the caller should not
        // go on to finish the screen.
        if (isEmojiShown()) {
            hideEmojiLayout(false);
            return true;
        }
        return false;
    }

    private boolean isEmojiShown() {
        return emojiLayout != null && emojiLayout.getVisibility() == View.VISIBLE;
    }

    private void showEmojiLayout() {
        hideSoftInput();
        if (emojiLayout != null) {
            emojiLayout.setVisibility(View.VISIBLE);
        }
        if (emojiButton != null) {
            emojiButton.setVisibility(View.GONE);
        }
        if (softBoardButton != null) {
            softBoardButton.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmojiLayout(boolean showSoftInput) {
        if (emojiLayout != null) {
            emojiLayout.setVisibility(View.GONE);
        }
        if (emojiButton != null) {
            emojiButton.setVisibility(View.VISIBLE);
        }
        if (softBoardButton != null) {
            softBoardButton.setVisibility(View.GONE);
        }
        if (showSoftInput) {
            showSoftInput();
        }
    }

    private void hideVoiceLayout() {
        if (voiceLayout != null) {
            voiceLayout.setVisibility(View.GONE);
        }
    }

    private void showSoftInput() {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        // Posting the call defers it until the current event has been handled, after the focus
        // request made just before.
        editText.post(() -> inputMethodManager.showSoftInput(editText, 0));
    }

    private void hideSoftInput() {
        // Falls back to whatever view has focus when no EditText is bound; with neither, nothing
        // is hidden.
        View focus = editText != null ? editText : activity.getCurrentFocus();
        if (focus != null) {
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    private boolean isSoftInputShown() {
        View root = activity.getWindow().getDecorView();
        android.graphics.Rect rect = new android.graphics.Rect();
        root.getWindowVisibleDisplayFrame(rect);
        // A visible frame that ends above the root's bottom is taken as a keyboard. For example, a
        // root height of 2000 with a frame bottom of 1200 gives 800 > 0, which counts as shown.
        return root.getRootView().getHeight() - rect.bottom > 0;
    }

    /**
     * Keeps the content at its current height while the keyboard and the panel swap, so the page
     * does not jump.
     */
    private void lockContentHeight() {
        if (contentLayout == null || !(contentLayout.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // Pins the current pixel height and drops the weight, so the LinearLayout stops stretching
        // or shrinking the content while the bottom area changes size.
        params.height = contentLayout.getHeight();
        params.weight = 0f;
        contentLayout.setLayoutParams(params);
    }

    private void unlockContentHeightDelayed() {
        if (contentLayout == null) {
            return;
        }
        // After 200 ms, restores height 0 with weight 1, so the content again fills whatever space
        // the bottom area leaves. The type is checked again because the layout params may have
        // been replaced in the meantime.
        contentLayout.postDelayed(() -> {
            if (contentLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                params.height = 0;
                params.weight = 1f;
                contentLayout.setLayoutParams(params);
            }
        }, 200L);
    }
}
