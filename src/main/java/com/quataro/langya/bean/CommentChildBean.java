/*
 * Holds one reply under a comment: its author, text, creation time in seconds, like count and like
 * state, and, in ReplyBean, a short copy of the reply it answers. It carries the same fields as
 * CommentBean except that the list of replies is replaced by a single answered reply.
 */
package com.quataro.langya.bean;

import java.io.Serializable;

/**
 * A reply under a comment; reply is set when it answers another reply.
 */
public class CommentChildBean implements Serializable {

    private int id;
    private int user_id;
    /**
     * Same SquareBean user shape as the author of the parent comment.
     */
    private SquareBean.UserBean user;
    private String content;
    /** Seconds. */
    private long created_at;
    /**
     * Like CommentBean, the count and the is_zan flag are kept apart; changing one does not change
     * the other.
     */
    private int zan_count;
    /** 1 when I liked it. */
    private int is_zan;
    /**
     * ReplyBean holds no reply of its own, so only one step of the answered chain is kept on each
     * reply.
     */
    private ReplyBean reply;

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

    public ReplyBean getReply() {
        return reply;
    }

    public void setReply(ReplyBean reply) {
        this.reply = reply;
    }

    /**
     * The reply this one answers.
     */
    public static class ReplyBean implements Serializable {
        /**
         * ReplyBean carries only id, text and author, not the time or the likes of the reply it
         * stands for.
         */
        private int id;
        private String content;
        /**
         * The author of the answered reply, in the same SquareBean user shape.
         */
        private SquareBean.UserBean user;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public SquareBean.UserBean getUser() {
            return user;
        }

        public void setUser(SquareBean.UserBean user) {
            this.user = user;
        }
    }
}
