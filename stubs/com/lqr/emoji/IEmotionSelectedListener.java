// Stand-in for LQREmojiLibrary (com.lqr.emoji), not served.
package com.lqr.emoji;

/**
 * Told what the user picked in an {@link EmotionLayout}: an emoticon key (its [tag], or
 * {@link EmotionLayout#KEY_DELETE} for the delete key), or a sticker.
 */
public interface IEmotionSelectedListener {
    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName, String stickerBitmapPath);
}
