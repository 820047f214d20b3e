/*
 * Data holder for one comment of mine, the post it sits on, and up to two related comments, reply
 * and belong, both of the nested ReplyBean type. There are only getters and setters and no logic.
 * The post and the comment authors reuse types nested in DynamicBean, so renaming or moving those
 * nested types breaks this class.
 */
package com.quataro.langya.bean;

import java.io.Serializable;

/**
 * A comment I wrote, with the post it is on (dynamic). reply is the comment it answers;
 * belong the comment it was posted under. created_at is in seconds; is_zan is 1 when I liked it.
 */
public class MyCommentBean implements Serializable {

    private int id;
    private int dynamic_id;
    private String content;
    private long created_at;
    private int zan_count;
    /**
     * An int flag, not a boolean: compare it with 1. The default 0 is what an unset field holds.
     */
    private int is_zan;
    /**
     * Same type as belong; each stays null until set, so check for null before reading content or
     * user.
     */
    private ReplyBean reply;
    private ReplyBean belong;
    /**
     * The whole post is held here, apart from dynamic_id. Setting one does not update the other.
     */
    private DynamicBean.ListBean.DataBean dynamic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDynamic_id() {
        return dynamic_id;
    }

    public void setDynamic_id(int dynamic_id) {
        this.dynamic_id = dynamic_id;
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

    public ReplyBean getBelong() {
        return belong;
    }

    public void setBelong(ReplyBean belong) {
        this.belong = belong;
    }

    public DynamicBean.ListBean.DataBean getDynamic() {
        return dynamic;
    }

    public void setDynamic(DynamicBean.ListBean.DataBean dynamic) {
        this.dynamic = dynamic;
    }

    /**
     * Another comment: the one mine answers, or the one it was posted under.
     */
    public static class ReplyBean implements Serializable {
        private int id;
        private String content;
        /**
         * Author of that other comment, typed to DynamicBean's nested user; null until set.
         */
        private DynamicBean.ListBean.DataBean.UserBean user;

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

        public DynamicBean.ListBean.DataBean.UserBean getUser() {
            return user;
        }

        public void setUser(DynamicBean.ListBean.DataBean.UserBean user) {
            this.user = user;
        }
    }
}
