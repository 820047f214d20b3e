// Stand-in for LQREmojiLibrary (com.lqr.emoji), not served.
package com.lqr.emoji;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The emoticons this library knows: each [tag], as stored in text, and the emoji character shown
 * for it.
 */
public final class EmojiManager {

    private static final Map<String, String> EMOTICONS = new LinkedHashMap<>();

    static {
        EMOTICONS.put("[微笑]", "\uD83D\uDE42");
        EMOTICONS.put("[大笑]", "\uD83D\uDE04");
        EMOTICONS.put("[可爱]", "\uD83D\uDE0A");
        EMOTICONS.put("[色]", "\uD83D\uDE0D");
        EMOTICONS.put("[亲亲]", "\uD83D\uDE18");
        EMOTICONS.put("[害羞]", "\uD83D\uDE33");
        EMOTICONS.put("[酷]", "\uD83D\uDE0E");
        EMOTICONS.put("[汗]", "\uD83D\uDE05");
        EMOTICONS.put("[惊讶]", "\uD83D\uDE2E");
        EMOTICONS.put("[哭]", "\uD83D\uDE22");
        EMOTICONS.put("[生气]", "\uD83D\uDE20");
        EMOTICONS.put("[睡]", "\uD83D\uDE34");
        EMOTICONS.put("[赞]", "\uD83D\uDC4D");
        EMOTICONS.put("[握手]", "\uD83E\uDD1D");
        EMOTICONS.put("[爱心]", "\u2764");
        EMOTICONS.put("[玫瑰]", "\uD83C\uDF39");
    }

    private EmojiManager() {
    }

    /** Tag to emoji character, in display order. */
    public static Map<String, String> getEmoticons() {
        return Collections.unmodifiableMap(EMOTICONS);
    }

    /** The emoji character for a [tag], or null when the tag is unknown. */
    public static String getEmoji(String tag) {
        return EMOTICONS.get(tag);
    }
}
