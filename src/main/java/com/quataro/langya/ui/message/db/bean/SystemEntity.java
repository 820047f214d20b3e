package com.quataro.langya.ui.message.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * One stored notification (comment, praise, fan, system notice, red photo); cmd is its socket command.
 */
@Entity
public class SystemEntity {
    @Id(autoincrement = true)
    private Long id;
    private String cmd;
    private String title;
    private String content;
    private String description;
    private long time;
    private String avatar;
    private String nickname;
    private int user_id;
    private String signature;
    private boolean is_fans;
    private boolean is_follow;
    private int resource_type;
    private String resource_url;
    private int dynamic_id;

    @Generated(hash = 292192993)
    public SystemEntity(Long id, String cmd, String title, String content, String description, long time, String avatar, String nickname, int user_id, String signature, boolean is_fans, boolean is_follow, int resource_type, String resource_url, int dynamic_id) {
        this.id = id;
        this.cmd = cmd;
        this.title = title;
        this.content = content;
        this.description = description;
        this.time = time;
        this.avatar = avatar;
        this.nickname = nickname;
        this.user_id = user_id;
        this.signature = signature;
        this.is_fans = is_fans;
        this.is_follow = is_follow;
        this.resource_type = resource_type;
        this.resource_url = resource_url;
        this.dynamic_id = dynamic_id;
    }

    @Generated(hash = 780847447)
    public SystemEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCmd() {
        return this.cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getUser_id() {
        return this.user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getSignature() {
        return this.signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public boolean getIs_fans() {
        return this.is_fans;
    }

    public void setIs_fans(boolean is_fans) {
        this.is_fans = is_fans;
    }

    public boolean getIs_follow() {
        return this.is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public int getResource_type() {
        return this.resource_type;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }

    public String getResource_url() {
        return this.resource_url;
    }

    public void setResource_url(String resource_url) {
        this.resource_url = resource_url;
    }

    public int getDynamic_id() {
        return this.dynamic_id;
    }

    public void setDynamic_id(int dynamic_id) {
        this.dynamic_id = dynamic_id;
    }
}
