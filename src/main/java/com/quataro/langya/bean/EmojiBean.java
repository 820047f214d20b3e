package com.quataro.langya.bean;

/**
 * An emoji of the post editor. id 0 is the delete key (unicodeInt empty).
 */
public class EmojiBean {

    private int id;
    /** The emoji itself, as text. */
    private String unicodeInt;

    public EmojiBean() {
    }

    public EmojiBean(int id, String unicodeInt) {
        this.id = id;
        this.unicodeInt = unicodeInt;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUnicodeInt() {
        return unicodeInt;
    }

    public void setUnicodeInt(String unicodeInt) {
        this.unicodeInt = unicodeInt;
    }
}
