package com.quataro.langya.ui.message.conversation;

import android.text.Editable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unsent input of a conversation, kept as JSON: the text and the number of emoji in it.
 */
public class Draft {
    private static final String KEY_CONTENT = "content";
    private static final String KEY_EMOJI_COUNT = "emojiCount";

    public static String toDraftJson(Editable editable, int emojiCount) {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_CONTENT, editable == null ? "" : editable.toString());
            object.put(KEY_EMOJI_COUNT, emojiCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * The text of a draft. Text that is not a draft JSON is returned as it is.
     */
    public static String parseDraft(String draftJson) {
        if (TextUtils.isEmpty(draftJson)) {
            return "";
        }
        try {
            return new JSONObject(draftJson).optString(KEY_CONTENT);
        } catch (JSONException e) {
            return draftJson;
        }
    }

    public static int parseEmojiCount(String draftJson) {
        if (TextUtils.isEmpty(draftJson)) {
            return 0;
        }
        try {
            return new JSONObject(draftJson).optInt(KEY_EMOJI_COUNT);
        } catch (JSONException e) {
            return 0;
        }
    }
}
