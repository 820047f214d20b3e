/*
 * Detects the soft keyboard on each measure pass by comparing the root view's height with the
 * bottom of the visible window frame. The detected height is stored in SharedPreferences, so it
 * outlives this view and the process. Each open or close transition sets keyboardOpen and then
 * notifies the shown or hidden listeners once. Subclasses that override onKeyboardOpen or
 * onKeyboardClose without calling super leave the flag stale, and later transitions then misfire.
 */
package com.quataro.langya.utils.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * Vertical layout that notices the soft keyboard opening and closing (from how much of the
 * window it covers) and remembers the keyboard's height.
 */
public class KeyboardAwareLinearLayout extends LinearLayout {

    /**
     * Name of the SharedPreferences file, and all instances share it; the key "height" inside it
     * holds the keyboard height in pixels.
     */
    private static final String PREFS = "keyboard_height";

    /**
     * HashSets register a listener only once, however often it is added, and they notify listeners
     * in no defined order.
     */
    private final Set<OnKeyboardShownListener> shownListeners = new HashSet<>();
    private final Set<OnKeyboardHiddenListener> hiddenListeners = new HashSet<>();
    /**
     * Reused on every measure pass, so no Rect is allocated while measuring.
     */
    private final Rect rect = new Rect();
    /**
     * A gap at or below 100dp, such as a navigation bar, does not count as a keyboard.
     */
    private final int minKeyboardSize;
    private final int defaultKeyboardHeight;
    private boolean keyboardOpen = false;

    public interface OnKeyboardShownListener {
        void onKeyboardShown();
    }

    public interface OnKeyboardHiddenListener {
        void onKeyboardHidden();
    }

    public KeyboardAwareLinearLayout(Context context) {
        this(context, null);
    }

    public KeyboardAwareLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardAwareLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        minKeyboardSize = dp(100);
        defaultKeyboardHeight = dp(240);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs before the children are measured, so listeners have fired and the new height is
        // stored within this measure pass.
        updateKeyboardState();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void updateKeyboardState() {
        View root = getRootView();
        // Until the root has been laid out there is no height to compare against, so the state
        // stays unchanged.
        if (root == null || root.getHeight() == 0) {
            return;
        }
        getWindowVisibleDisplayFrame(rect);
        // Example at density 3: a 2000px root with a frame bottom of 1200 gives 800px, which
        // exceeds the 300px minimum, so the keyboard counts as open and 800 is stored.
        int keyboardHeight = root.getHeight() - rect.bottom;
        if (keyboardHeight > minKeyboardSize) {
            // Writing only when the height differs avoids a preferences write on every measure.
            if (getKeyboardHeight() != keyboardHeight) {
                setKeyboardHeight(keyboardHeight);
            }
            if (!keyboardOpen) {
                onKeyboardOpen();
            }
        } else if (keyboardOpen) {
            onKeyboardClose();
        }
    }

    protected void onKeyboardOpen() {
        keyboardOpen = true;
        // Iterating over a copy lets a listener add or remove listeners during its callback
        // without a ConcurrentModificationException.
        for (OnKeyboardShownListener listener : new HashSet<>(shownListeners)) {
            listener.onKeyboardShown();
        }
    }

    protected void onKeyboardClose() {
        keyboardOpen = false;
        for (OnKeyboardHiddenListener listener : new HashSet<>(hiddenListeners)) {
            listener.onKeyboardHidden();
        }
    }

    public boolean isKeyboardOpen() {
        return keyboardOpen;
    }

    /**
     * The last measured keyboard height, or 240dp before the keyboard has been seen.
     */
    public int getKeyboardHeight() {
        // Reads the preferences on every call, so a height stored by any instance or an earlier
        // run is returned.
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getInt("height", defaultKeyboardHeight);
    }

    private void setKeyboardHeight(int height) {
        // apply() writes to disk asynchronously, but the in-memory value is visible to the next
        // getKeyboardHeight immediately.
        getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putInt("height", height).apply();
    }

    public void addOnKeyboardShownListener(OnKeyboardShownListener listener) {
        shownListeners.add(listener);
    }

    public void removeOnKeyboardShownListener(OnKeyboardShownListener listener) {
        shownListeners.remove(listener);
    }

    public void addOnKeyboardHiddenListener(OnKeyboardHiddenListener listener) {
        hiddenListeners.add(listener);
    }

    public void removeOnKeyboardHiddenListener(OnKeyboardHiddenListener listener) {
        hiddenListeners.remove(listener);
    }
}
