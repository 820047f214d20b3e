/*
 * Holds one comment of a post: its author, text, creation time, like count and like state, and its
 * replies as CommentChildBean entries. Being Serializable, it can be handed whole between screens.
 */
package com.quataro.langya.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on a post, with its replies (child).
 */
public class CommentBean implements Serializable {

    private int id;
    private int user_id;
    /**
     * The author uses the user shape of SquareBean, the same one its replies use.
     */
    private SquareBean.UserBean user;
    private String content;
    /** Seconds. */
    private long created_at;
    /**
     * zan_count and is_zan are only stored; nothing here keeps the count in step when is_zan
     * changes.
     */
    private int zan_count;
    /** 1 when I liked it. */
    private int is_zan;
    /**
     * Nothing here sets a default, so this is null until set, for example when no replies were
     * sent.
     */
    private List<CommentChildBean> child;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public SquareBean.UserBean getUser() {
        return user;
    }

    public void setUser(SquareBean.UserBean user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public int getZan_count() {
        return zan_count;
    }

    public void setZan_count(int zan_count) {
        this.zan_count = zan_count;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    public List<CommentChildBean> getChild() {
        return child;
    }

    public void setChild(List<CommentChildBean> child) {
        this.child = child;
    }
}
