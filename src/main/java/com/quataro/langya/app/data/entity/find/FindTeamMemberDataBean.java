/*
 * Holds one member's public profile together with that member's single activity membership in
 * activity. The profile fields and the ActivityBean fields are independent plain values with
 * pass-through getters and setters and no validation.
 */
package com.quataro.langya.app.data.entity.find;

public class FindTeamMemberDataBean {

    private int id;
    private String nickname;
    private String sex;
    private String birthday;
    private String marriage;
    private String head_image_url;
    /**
     * Ints such as region_id read 0 when unset, and strings such as sex, birthday and marriage
     * stay unparsed text.
     */
    private int region_id;
    /**
     * Holds a single membership, not a list. It is null until setActivity is called, so callers of
     * getActivity() must check for null.
     */
    private ActivityBean activity;

    public ActivityBean getActivity() {
        return activity;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getHead_image_url() {
        return head_image_url;
    }

    public int getId() {
        return id;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRegion_id() {
        return region_id;
    }

    public String getSex() {
        return sex;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setHead_image_url(String head_image_url) {
        this.head_image_url = head_image_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Same fields as FindTeamDetailBean.AuthMemberBean, with join_at as String, but a separate
     * type, so values must be copied field by field between them.
     */
    public static class ActivityBean {
        private int id;
        private int user_id;
        /**
         * activity_id is a bare int, and nothing ties it to an activity object or checks that it
         * exists.
         */
        private int activity_id;
        private int status;
        private String join_at;
        private String created_at;
        private String updated_at;
        /**
         * user_status and status are stored side by side, with no relation enforced between them.
         */
        private int user_status;

        public int getActivity_id() {
            return activity_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getId() {
            return id;
        }

        public String getJoin_at() {
            return join_at;
        }

        public int getStatus() {
            return status;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getUser_status() {
            return user_status;
        }

        public void setActivity_id(int activity_id) {
            this.activity_id = activity_id;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setJoin_at(String join_at) {
            this.join_at = join_at;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setUser_status(int user_status) {
            this.user_status = user_status;
        }
    }
}
