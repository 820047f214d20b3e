package com.quataro.langya.app.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What the comment page loads for a check-in (comment/show/{sign_in_id}): the store's name, its
 * check-in counts (everyone's and this user's) and the tags a comment can carry.
 */
public class CommentStoreLabelBean implements Serializable {
    private String name;
    private int sign_count;
    private int total_sign_count;
    private List<TagBean> tag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSign_count() {
        return sign_count;
    }

    public void setSign_count(int sign_count) {
        this.sign_count = sign_count;
    }

    public int getTotal_sign_count() {
        return total_sign_count;
    }

    public void setTotal_sign_count(int total_sign_count) {
        this.total_sign_count = total_sign_count;
    }

    public List<TagBean> getTag() {
        return tag;
    }

    public void setTag(List<TagBean> tag) {
        this.tag = tag;
    }

    /** One tag; select is the user's choice on the page and is not sent by the server. */
    public static class TagBean implements Serializable {
        private String label;
        private boolean select;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
