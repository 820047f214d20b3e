/*
 * Holds one feed post as plain data: its id, title, text, like count, media list, author and the
 * signed-in user's like state, with two nested holders for the last two. No method validates,
 * copies or derives anything; each getter returns the field as last set. FindListDataBean extends
 * this class, and FindDetailBean's nested author and like types extend the nested ones here. Any
 * field added or renamed here therefore changes those types too.
 */
package com.quataro.langya.app.data.entity.find;

import com.quataro.langya.app.data.entity.ResourceBean;

import java.util.List;

/**
 * One post in a user's history of find posts.
 */
public class DynamicDataBean {

    private int id;
    private String title;
    private String content;
    /**
     * An int, so it reads 0 until set and is never null.
     */
    private int fabulous_count;
    /**
     * Null until set. The setter keeps the caller's list itself, so later changes to that list
     * show through here.
     */
    private List<ResourceBean> resource;
    private UserBean user;
    /**
     * Null until set, so callers must check it before reading its status.
     */
    private AuthToFabulousBean auth_to_fabulous;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFabulous_count() {
        return fabulous_count;
    }

    public void setFabulous_count(int fabulous_count) {
        this.fabulous_count = fabulous_count;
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

    public AuthToFabulousBean getAuth_to_fabulous() {
        return auth_to_fabulous;
    }

    public void setAuth_to_fabulous(AuthToFabulousBean auth_to_fabulous) {
        this.auth_to_fabulous = auth_to_fabulous;
    }

    /** The author. */
    public static class UserBean {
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

    /** The signed-in user's like: status "star" when liked. */
    public static class AuthToFabulousBean {
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
