/*
 * Holds the full profile of one user: flat fields plus lists and nested holders, all with plain
 * getters and setters and no logic. Birthday and last-activity facts use nested BirthdayBean and
 * LiveInfoBean types. These mirror the ones in HomeBean field for field but are distinct classes,
 * so a value cannot be handed from one bean to the other without copying. The dating shows and
 * partner hopes arrive as lists of one-field wrapper objects. DynamicLimitBean and PhotoLimitBean
 * are standalone nested types, not reached through the outer getters. Every type here implements
 * Serializable, DynamicLimitBean by way of SquareBean.
 */
package com.quataro.langya.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A user's profile (user detail). height and weight are numbers as text; city is a city id;
 * distance in metres, null when unknown; isset_wechat_id is 1 when a WeChat id can be bought;
 * is_follow is 1 when I follow the user.
 */
public class UserDetailsBean implements Serializable {

    private int id;
    /**
     * Kept apart from id; the bean links the two in no way.
     */
    private int custom_id;
    private String nickname;
    private String avatar;
    private String gender;
    private String signature;
    private String vip_at;
    private String identification_at;
    private String expert_identification_at;
    private String city;
    /**
     * A boxed Integer, unlike the Object in HomeBean, so null can stand for unknown. Unboxing it
     * while null throws NullPointerException, for example in int d = getDistance().
     */
    private Integer distance;
    private BirthdayBean birthday;
    private String job;
    /**
     * Numbers as text. Integer.parseInt throws NumberFormatException on null, on an empty string,
     * and on text with units such as "170cm", so guard before converting. The same holds for
     * weight.
     */
    private String height;
    private String weight;
    /**
     * An int flag compared with 1, as is is_follow. The default 0 is what an unset field holds.
     */
    private int isset_wechat_id;
    private int is_follow;
    private LiveInfoBean live_info;
    /**
     * Each element wraps one show string, so reading the names means mapping through getShow. The
     * list is null until set.
     */
    private List<DatingShowBean> dating_show;
    /**
     * Same one-field wrapper shape as dating_show; read each hope through getExpect.
     */
    private List<ExpectBean> expect;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCustom_id() {
        return custom_id;
    }

    public void setCustom_id(int custom_id) {
        this.custom_id = custom_id;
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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getVip_at() {
        return vip_at;
    }

    public void setVip_at(String vip_at) {
        this.vip_at = vip_at;
    }

    public String getIdentification_at() {
        return identification_at;
    }

    public void setIdentification_at(String identification_at) {
        this.identification_at = identification_at;
    }

    public String getExpert_identification_at() {
        return expert_identification_at;
    }

    public void setExpert_identification_at(String expert_identification_at) {
        this.expert_identification_at = expert_identification_at;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public BirthdayBean getBirthday() {
        return birthday;
    }

    public void setBirthday(BirthdayBean birthday) {
        this.birthday = birthday;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getIsset_wechat_id() {
        return isset_wechat_id;
    }

    public void setIsset_wechat_id(int isset_wechat_id) {
        this.isset_wechat_id = isset_wechat_id;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public LiveInfoBean getLive_info() {
        return live_info;
    }

    public void setLive_info(LiveInfoBean live_info) {
        this.live_info = live_info;
    }

    public List<DatingShowBean> getDating_show() {
        return dating_show;
    }

    public void setDating_show(List<DatingShowBean> dating_show) {
        this.dating_show = dating_show;
    }

    public List<ExpectBean> getExpect() {
        return expect;
    }

    public void setExpect(List<ExpectBean> expect) {
        this.expect = expect;
    }

    /**
     * Age and star sign from the birthday.
     */
    public static class BirthdayBean implements Serializable {
        /**
         * A primitive int, so an age that was never set reads as 0.
         */
        private int age;
        private String constellation;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getConstellation() {
            return constellation;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }
    }

    /**
     * Where and when the user was last active.
     */
    public static class LiveInfoBean implements Serializable {
        /** City id where the user was last seen; may be empty. */
        private String city;
        /** 1 online. */
        private int status;
        /** Last seen, in seconds. */
        private long updated_at;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Seconds, so multiply by 1000 before passing it to java.util.Date or comparing it with
         * System.currentTimeMillis.
         */
        public long getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(long updated_at) {
            this.updated_at = updated_at;
        }
    }

    /**
     * A dating programme the user likes.
     */
    public static class DatingShowBean implements Serializable {
        private String show;

        public String getShow() {
            return show;
        }

        public void setShow(String show) {
            this.show = show;
        }
    }

    /**
     * What the user hopes for in a partner.
     */
    public static class ExpectBean implements Serializable {
        private String expect;

        public String getExpect() {
            return expect;
        }

        public void setExpect(String expect) {
            this.expect = expect;
        }
    }

    /**
     * A recent post of the user, shaped like a post of the square.
     */
    public static class DynamicLimitBean extends SquareBean {
    }

    /**
     * A photo of the user's album as the profile shows it.
     */
    public static class PhotoLimitBean implements Serializable {
        /**
         * Id of the album entry itself, separate from the ids of its MediaBean files.
         */
        private int id;
        /** 1 normal, 2 burn after reading. */
        private int type;
        /**
         * Each MediaBean holds one file. For a burn-after-reading entry (type 2), a null path
         * inside it marks a photo already seen, so check the path before loading it.
         */
        private List<MediaBean> resource;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it change this bean.
         */
        public List<MediaBean> getResource() {
            return resource;
        }

        public void setResource(List<MediaBean> resource) {
            this.resource = resource;
        }
    }
}
