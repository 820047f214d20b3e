/*
 * Holds one user row of the follow, fans and contacts lists, flat rather than nested, with both
 * follow directions as int flags so a row can show either; isFollow 1 with isFan 1 means the two
 * follow each other.
 */
package com.quataro.langya.bean;

import java.io.Serializable;

/**
 * A user in the follow, fans and contacts lists. isFollow: 1 when I follow them; isFan: 1 when
 * they follow me.
 */
public class FollowFansBean implements Serializable {

    private int id;
    private String nickname;
    private String avatar;
    private String signature;
    /**
     * Text, as in FansBean.UserBean.
     */
    private String gender;
    private int isFollow;
    private int isFan;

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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        // Nothing here limits the value to 0 or 1; callers that flip it after a follow call set
        // one of those two.
        this.isFollow = isFollow;
    }

    public int getIsFan() {
        return isFan;
    }

    public void setIsFan(int isFan) {
        this.isFan = isFan;
    }
}
