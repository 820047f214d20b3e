/*
 * Models one record as a tree: top-level fields for a business id, a comment, coordinates,
 * timestamps and sign counts, a nested BusinessBean, a SignCommentBean that itself nests an
 * OriginBean, and lists of CategoryBean and ResourceBean. Each nested class implements
 * Serializable. Every member is a plain getter or setter with no checks or copying, so unset
 * references read null and unset numbers read 0. Nothing keeps fields that appear at several
 * levels equal to each other, such as the business id and the two sign counts.
 */
package com.quataro.langya.app.data.entity.daka;

import com.quataro.langya.app.data.entity.ResourceBean;

import java.io.Serializable;
import java.util.List;

public class DakaRecordListBean implements Serializable {

    /**
     * avg_amount is a String here and in BusinessBean, so a caller doing arithmetic must parse it
     * and handle null or non-numeric text.
     */
    private String avg_amount;
    /**
     * The nested business object and business_id below are stored apart: setting one never changes
     * the other, and business can be null while business_id is non-zero.
     */
    private BusinessBean business;
    private int business_id;
    /**
     * Holds the nested DakaRecordListBean.CategoryBean, not SearchBean.CategoryBean; lists of the
     * two types cannot be assigned to each other.
     */
    private List<CategoryBean> category;
    /**
     * A plain String, not tied in this class to the comment held by sign_comment's OriginBean.
     */
    private String comment;
    /**
     * Timestamps stay raw Strings; no parsing or format check happens here or in the nested
     * classes.
     */
    private String created_at;
    private int id;
    /**
     * lat and lng are Strings, like those in BusinessBean, so numeric use needs parsing first.
     */
    private String lat;
    private String lng;
    private String name;
    /**
     * Elements are the ResourceBean from the parent entity package, a different type from
     * CommentBody.ResourceBean.
     */
    private List<ResourceBean> resource;
    /**
     * Null until set, so callers must check it before reading its fields or its nested origin.
     */
    private SignCommentBean sign_comment;
    /**
     * total_sign_count and user_sign_count are also declared in BusinessBean; the two copies are
     * set separately and may disagree. Both read 0 when absent, so 0 cannot be told apart from a
     * missing value.
     */
    private int total_sign_count;
    private int user_sign_count;

    public String getAvg_amount() {
        return avg_amount;
    }

    public BusinessBean getBusiness() {
        return business;
    }

    public int getBusiness_id() {
        return business_id;
    }

    /**
     * Returns the held list itself, not a copy, so a caller's edits show up in this record; the
     * same holds for every list getter in these classes.
     */
    public List<CategoryBean> getCategory() {
        return category;
    }

    public String getComment() {
        return comment;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public List<ResourceBean> getResource() {
        return resource;
    }

    public SignCommentBean getSign_comment() {
        return sign_comment;
    }

    public int getTotal_sign_count() {
        return total_sign_count;
    }

    public int getUser_sign_count() {
        return user_sign_count;
    }

    /**
     * Unlike SearchBean.CategoryBean, this type also carries level, parent_id, region_id and sort.
     * It implements Serializable. All ints read 0 until set, so a parent_id of 0 looks the
     * same as an unset one.
     */
    public static class CategoryBean implements Serializable {
        private int id;
        private int level;
        private String name;
        private int parent_id;
        private int region_id;
        /**
         * level and sort are stored exactly as given; nothing here validates them or orders a
         * category list by them.
         */
        private int sort;

        public int getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public int getParent_id() {
            return parent_id;
        }

        public int getRegion_id() {
            return region_id;
        }

        public int getSort() {
            return sort;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public void setRegion_id(int region_id) {
            this.region_id = region_id;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    /**
     * Holds the sign_comment data: amount and avg as Strings, people_num, sign_id and star as
     * ints, a tag list, a nickname, a head image url, a user_identity string and a nested origin.
     */
    public static class SignCommentBean implements Serializable {
        private String amount;
        private String avg;
        /**
         * A third copy of the business id, beside DakaRecordListBean.business_id and
         * BusinessBean.id; nothing keeps the three equal.
         */
        private int business_id;
        private String created_at;
        private String head_image_url;
        private int id;
        private String nickname;
        /**
         * Null until set, so a caller must check it before reading the origin's title, type or
         * comment.
         */
        private OriginBean origin;
        /**
         * people_num and sign_id are ints here but Strings in CommentBody, so passing values
         * between the two needs a conversion, and a failed parse must be handled there.
         */
        private int people_num;
        private int sign_id;
        /**
         * A primitive, so an unset star reads 0; no range is enforced.
         */
        private int star;
        private List<String> tag;
        private String updated_at;
        private int user_id;
        private String user_identity;

        public String getAmount() {
            return amount;
        }

        public String getAvg() {
            return avg;
        }

        public int getBusiness_id() {
            return business_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getHead_image_url() {
            return head_image_url;
        }

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public OriginBean getOrigin() {
            return origin;
        }

        public int getPeople_num() {
            return people_num;
        }

        public int getSign_id() {
            return sign_id;
        }

        public int getStar() {
            return star;
        }

        public List<String> getTag() {
            return tag;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_identity() {
            return user_identity;
        }

        /**
         * Nested one level below SignCommentBean; its id, user_id, comment and timestamps are its
         * own and are not tied to the same-named fields of the outer classes.
         */
        public static class OriginBean implements Serializable {
            private String comment;
            private String created_at;
            private int id;
            private String title;
            /**
             * type is a free String; this class does not limit it to any set of values.
             */
            private String type;
            private String updated_at;
            private int user_id;

            public String getComment() {
                return comment;
            }

            public String getCreated_at() {
                return created_at;
            }

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setAvg(String avg) {
            this.avg = avg;
        }

        public void setBusiness_id(int business_id) {
            this.business_id = business_id;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setHead_image_url(String head_image_url) {
            this.head_image_url = head_image_url;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOrigin(OriginBean origin) {
            this.origin = origin;
        }

        public void setPeople_num(int people_num) {
            this.people_num = people_num;
        }

        public void setSign_id(int sign_id) {
            this.sign_id = sign_id;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public void setTag(List<String> tag) {
            this.tag = tag;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setUser_identity(String user_identity) {
            this.user_identity = user_identity;
        }
    }

    /**
     * Repeats avg_amount, category, lat, lng, name, resource and both sign counts from the top
     * level and adds address, run_day, run_time and status; each level is filled separately.
     */
    public static class BusinessBean implements Serializable {
        private String address;
        private String avg_amount;
        /**
         * Uses the same CategoryBean type as the top-level list, so the two lists can share
         * elements or be assigned to each other.
         */
        private List<CategoryBean> category;
        private int id;
        private String lat;
        private String lng;
        private String name;
        private List<ResourceBean> resource;
        /**
         * run_day and run_time are kept as raw Strings with no parsing into days or times.
         */
        private String run_day;
        private String run_time;
        private String status;
        private int total_sign_count;
        private int user_sign_count;

        public String getAddress() {
            return address;
        }

        public String getAvg_amount() {
            return avg_amount;
        }

        public List<CategoryBean> getCategory() {
            return category;
        }

        public int getId() {
            return id;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getName() {
            return name;
        }

        public List<ResourceBean> getResource() {
            return resource;
        }

        public String getRun_day() {
            return run_day;
        }

        public String getRun_time() {
            return run_time;
        }

        public String getStatus() {
            return status;
        }

        public int getTotal_sign_count() {
            return total_sign_count;
        }

        public int getUser_sign_count() {
            return user_sign_count;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAvg_amount(String avg_amount) {
            this.avg_amount = avg_amount;
        }

        public void setCategory(List<CategoryBean> category) {
            this.category = category;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setResource(List<ResourceBean> resource) {
            this.resource = resource;
        }

        public void setRun_day(String run_day) {
            this.run_day = run_day;
        }

        public void setRun_time(String run_time) {
            this.run_time = run_time;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTotal_sign_count(int total_sign_count) {
            this.total_sign_count = total_sign_count;
        }

        public void setUser_sign_count(int user_sign_count) {
            this.user_sign_count = user_sign_count;
        }
    }

    /**
     * Setters store the given reference as is: setCategory and setResource keep the caller's list,
     * so later changes to that list show through the getters.
     */
    public void setAvg_amount(String avg_amount) {
        this.avg_amount = avg_amount;
    }

    /**
     * Does not touch business_id; update both when the business changes.
     */
    public void setBusiness(BusinessBean business) {
        this.business = business;
    }

    public void setBusiness_id(int business_id) {
        this.business_id = business_id;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResource(List<ResourceBean> resource) {
        this.resource = resource;
    }

    public void setSign_comment(SignCommentBean sign_comment) {
        this.sign_comment = sign_comment;
    }

    public void setTotal_sign_count(int total_sign_count) {
        this.total_sign_count = total_sign_count;
    }

    public void setUser_sign_count(int user_sign_count) {
        this.user_sign_count = user_sign_count;
    }
}
