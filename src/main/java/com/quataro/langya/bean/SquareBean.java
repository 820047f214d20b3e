/*
 * Holds one square post and, through MultiItemEntity, tells a multi-type list adapter which row
 * layout to use. Every field has a plain getter and setter. The only logic is getItemType, which
 * reads element 0 of resource and maps it to a value from 0 to 3. The author is the nested
 * UserBean. comment and total stay null and 0 until set.
 */
package com.quataro.langya.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A post ("dynamic") of the square. created_at is in seconds. is_zan is 1 when I liked it.
 * The post detail also carries its first page of comments and their total.
 */
public class SquareBean implements MultiItemEntity, Serializable {

    private int id;
    private int user_id;
    private UserBean user;
    private String content;
    private String location;
    private String share_url;
    private int zan_count;
    private int comment_count;
    /**
     * An int flag, not a boolean: compare it with 1.
     */
    private int is_zan;
    private long created_at;
    /**
     * Order matters: getItemType looks only at element 0.
     */
    private List<ResourceBean> resource;
    private List<CommentBean> comment;
    /**
     * Comment total from the detail answer. It is kept apart from comment_count and from the size
     * of comment, which holds only the first page.
     */
    private int total;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public int getZan_count() {
        return zan_count;
    }

    public void setZan_count(int zan_count) {
        this.zan_count = zan_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public List<ResourceBean> getResource() {
        return resource;
    }

    public void setResource(List<ResourceBean> resource) {
        this.resource = resource;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public void setComment(List<CommentBean> comment) {
        this.comment = comment;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * The row layout: 0 text only, else the type of the first media file (1 pictures, 2 video,
     * 3 voice).
     */
    @Override
    public int getItemType() {
        // Each check covers a different way to have no first file: a null list, an empty list, or
        // a null first element. Without them, get(0) or the getter would throw. Example: resource
        // = [] gives 0.
        if (resource == null || resource.isEmpty() || resource.get(0) == null) {
            return 0;
        }
        // Only the first file counts. A post whose files are a picture (1) followed by a video (2)
        // gets type 1.
        int type = resource.get(0).getResource_type();
        // Values outside 1..3 fall back to 0, so the result is always between 0 and 3. Example:
        // type 4 gives 0, type 2 gives 2.
        return type >= 1 && type <= 3 ? type : 0;
    }

    /**
     * The author of a post or comment.
     */
    public static class UserBean implements Serializable {
        private int id;
        private String nickname;
        private String avatar;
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
            this.is_follow = is_follow;
        }
    }
}
