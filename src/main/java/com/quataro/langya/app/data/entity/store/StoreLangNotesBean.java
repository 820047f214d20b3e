/*
 * Holds one note about a store as a row of the store detail list. It extends StoreMultiTypeBean,
 * whose item type is fixed when the object is built, and the no-argument constructor passes 128.
 * Every note therefore takes the same row layout. The other members only store or return the
 * note's id, text, time, counts, star mark, media and author, with the author in its own nested
 * UserBean.
 */
package com.quataro.langya.app.data.entity.store;

import com.quataro.langya.app.data.entity.ResourceBean;

import java.io.Serializable;
import java.util.List;

/**
 * A "lang note" (a user's post) about a store (publish/business/{id}).
 */
public class StoreLangNotesBean extends StoreMultiTypeBean implements Serializable {

    private int id;
    private String comment;
    private String created_at;
    private int fabulous_count;
    private int message_count;
    /**
     * A double, so it can hold fractional marks such as 4.5, unlike the int star of
     * FindDetailBean.
     */
    private double star;
    private List<ResourceBean> resource;
    private UserBean user;

    public int getId() {
        return id;
    }

    /** A note is the store detail's row type 128. */
    public StoreLangNotesBean() {
        // The type is passed up once, and the base class keeps it in a final field, so no setter
        // can change it later.
        super(128);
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

    public int getFabulous_count() {
        return fabulous_count;
    }

    public void setFabulous_count(int fabulous_count) {
        this.fabulous_count = fabulous_count;
    }

    public int getMessage_count() {
        return message_count;
    }

    public void setMessage_count(int message_count) {
        this.message_count = message_count;
    }

    public double getStar() {
        return star;
    }

    public void setStar(double star) {
        this.star = star;
    }

    public List<ResourceBean> getResource() {
        return resource;
    }

    public void setResource(List<ResourceBean> resource) {
        this.resource = resource;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /** The note's author. */
    public static class UserBean implements Serializable {
        /**
         * Serializable like the note itself, and a class of its own, separate from the find
         * screens' author types that have the same fields.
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
