/*
 * Holds the full data of one post for its detail screen: the feed fields again, plus cover, star
 * mark, creation time, comment count and the store link. It does not extend DynamicDataBean, so it
 * repeats those fields. Its nested author and like types do extend DynamicDataBean's and add
 * nothing, so code written for the feed's author or like objects accepts the ones held here. Every
 * accessor only reads or writes its field.
 */
package com.quataro.langya.app.data.entity.find;

import com.quataro.langya.app.data.entity.ResourceBean;

import java.util.List;

/**
 * One find post in full: its pictures and videos, its author, its counts, the star mark given
 * with it and the store (business) it was posted about, if any.
 */
public class FindDetailBean {

    private int id;
    private String title;
    private String content;
    private String cover;
    /**
     * A whole-number mark here, while StoreLangNotesBean keeps its star as a double and
     * StoreDetailBean as a String, so values moving between them need converting.
     */
    private int star;
    private String created_at;
    /**
     * Stored as given. Nothing here ties it to the total in FindCommentListDataBean, so the two
     * can differ until one of them is set again.
     */
    private int comment_count;
    private int fabulous_count;
    /**
     * A String, while BusinessBean.id is an int. Comparing the two needs a conversion such as
     * Integer.parseInt, which throws on non-numeric text.
     */
    private String business_id;
    /**
     * Null until set, and it stays null for a post made about no store.
     */
    private BusinessBean business;
    private List<ResourceBean> resource;
    private UserBean user;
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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getFabulous_count() {
        return fabulous_count;
    }

    public void setFabulous_count(int fabulous_count) {
        this.fabulous_count = fabulous_count;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public BusinessBean getBusiness() {
        return business;
    }

    public void setBusiness(BusinessBean business) {
        this.business = business;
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

    /** The store the post is about; its details are loaded by business_id. */
    public static class BusinessBean {
        /**
         * An int here, unlike business_id on the outer class.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /** The author, as on the feed's posts. */
    public static class UserBean extends DynamicDataBean.UserBean {
    }

    /** This user's like, as on the feed's posts. */
    public static class AuthToFabulousBean extends DynamicDataBean.AuthToFabulousBean {
    }
}
