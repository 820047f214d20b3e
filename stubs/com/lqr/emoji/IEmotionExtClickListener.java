// Stand-in for LQREmojiLibrary (com.lqr.emoji), not served.
package com.lqr.emoji;

import android.view.View;

/**
 * Clicks on the add and setting buttons of an {@link EmotionLayout}'s bottom bar.
 */
public interface IEmotionExtClickListener {
    void onEmotionAddClick(View view);

    void onEmotionSettingClick(View view);
}
