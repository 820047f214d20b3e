/*
 * Carries one page of a post's comments together with the paging numbers sent with it. Each
 * comment is a DataBean that implements MultiItemEntity, so it can sit in a multi-type list beside
 * other row types. Each comment holds its author in the nested UserBean. The paging fields are
 * stored as given; nothing here checks that current_page lies within last_page or that the size of
 * data agrees with per_page.
 */
package com.quataro.langya.app.data.entity.find;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of a find post's comments; total counts all of them.
 */
public class FindCommentListDataBean {

    private int current_page;
    private int last_page;
    private int per_page;
    private int total;
    /**
     * Null until set, whereas an unset int paging field reads 0.
     */
    private List<DataBean> data;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One comment; the find detail list shows it as a row of type 114. */
    public static class DataBean implements MultiItemEntity {
        private int id;
        private String comment;
        /**
         * Kept as the text received; nothing here parses or formats it.
         */
        private String created_at;
        private UserBean user;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        @Override
        public int getItemType() {
            // Every comment returns the same constant, so all comments share one layout. It must
            // stay different from 118, which FindListDataBean returns for rows of the same list.
            return 114;
        }
    }

    /** The comment's author. */
    public static class UserBean {
        /**
         * A class of its own with the same fields as DynamicDataBean.UserBean but not related to
         * it, so one cannot be passed where the other is expected.
         */
        private int id;
        private String nickname;
        private String head_image_url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHead_image_url() {
            return head_image_url;
        }

        public void setHead_image_url(String head_image_url) {
            this.head_image_url = head_image_url;
        }
    }
}
