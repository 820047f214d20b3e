/*
 * Holds one entry of the new fans list: the entry's own id and time, and in UserBean the follower
 * with my follow state toward them. created_at is in seconds, so it is multiplied by 1000 before
 * use as a Java millisecond time: 1600000000 becomes 1600000000000.
 */
package com.quataro.langya.bean;

import java.io.Serializable;

/**
 * A new fan: who followed me and when (created_at in seconds).
 */
public class FansBean implements Serializable {

    /**
     * Separate from the follower's own id, which is user.id.
     */
    private int id;
    private long created_at;
    private UserBean user;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public static class UserBean implements Serializable {
        private int id;
        private String nickname;
        private String avatar;
        /**
         * Kept as text, unlike the int flags, so it is compared as a string.
         */
        private String gender;
        /** 1 when I follow this user. */
        private int is_follow;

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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            // Only stored; nothing here updates it after a follow or unfollow.
            this.is_follow = is_follow;
        }
    }
}
