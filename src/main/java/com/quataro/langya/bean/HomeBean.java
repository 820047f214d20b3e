/*
 * Data holder for one user card: each field is a private value with a plain getter and setter and
 * no checks, so whatever the parser or caller stores comes back unchanged. Birthday facts and
 * last-activity facts sit in the nested BirthdayBean and LiveInfoBean, reached only through
 * getBirthday and getLive_info, and they stay null until set. The class and both nested types
 * implement Serializable, so a whole card, nested parts included, can be written with Java
 * serialization.
 */
package com.quataro.langya.bean;

import java.io.Serializable;

/**
 * A user card of the home lists and search. city is a city id. distance is in metres (a JSON
 * number) or null when unknown. vip_at, identification_at and expert_identification_at are set
 * when the user is a VIP, identified, or a certified goddess.
 */
public class HomeBean implements Serializable {

    private int id;
    private String nickname;
    private String avatar;
    private String gender;
    private int photo_count;
    private String vip_at;
    private String identification_at;
    private String expert_identification_at;
    private String city;
    /**
     * Kept as Object because the value may be a number of any boxed type or null. Callers must
     * check instanceof Number before reading metres from it. Serializing the card throws
     * NotSerializableException if a non-serializable object is stored here.
     */
    private Object distance;
    /**
     * Typed to HomeBean.BirthdayBean, not UserDetailsBean.BirthdayBean. The two have the same
     * fields but are distinct classes, so a value must be copied field by field to move between
     * them.
     */
    private BirthdayBean birthday;
    private String job;
    private LiveInfoBean live_info;
    private int coin;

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

    public int getPhoto_count() {
        return photo_count;
    }

    public void setPhoto_count(int photo_count) {
        this.photo_count = photo_count;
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

    /**
     * Returns the stored object as is, with no conversion; null when never set.
     */
    public Object getDistance() {
        return distance;
    }

    public void setDistance(Object distance) {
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

    public LiveInfoBean getLive_info() {
        return live_info;
    }

    public void setLive_info(LiveInfoBean live_info) {
        this.live_info = live_info;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    /**
     * Age and star sign from the birthday.
     */
    public static class BirthdayBean implements Serializable {
        private int age;
        private String constellation;

        /**
         * A primitive int, so an age that was never set reads as 0 and cannot be told apart from a
         * real 0.
         */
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
         * Seconds, so multiply by 1000 before comparing with System.currentTimeMillis or building
         * a java.util.Date.
         */
        public long getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(long updated_at) {
            this.updated_at = updated_at;
        }
    }
}
