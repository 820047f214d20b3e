/*
 * Holds the full record of one team activity as plain mutable state: scalar details such as title,
 * place, times and contact, plus nested objects for its opened region, the leader, the current
 * user's membership, and lists of reported members, resources and tags. Every getter returns its
 * field as stored and every setter overwrites it, with no parsing, validation or copying. As a
 * result, lists and nested beans are shared by reference with whoever set or reads them. The
 * nested classes are static, so each can be built and filled on its own and attached later through
 * the outer setters, with no call order required.
 */
package com.quataro.langya.app.data.entity.find;

import com.quataro.langya.app.data.entity.ResourceBean;

import java.util.List;

public class FindTeamDetailBean {

    /**
     * Unset int fields such as this one read as 0, so a record whose id was never filled cannot be
     * told apart from one whose id really is 0.
     */
    private int id;
    private String title;
    /**
     * Coordinates are kept as text in lng and lat, so a caller needing numbers must parse them.
     * Double.parseDouble throws NumberFormatException on an empty or non-numeric value and
     * NullPointerException on null.
     */
    private String lng;
    private String lat;
    private String address;
    /**
     * All time values here (start, end, report window, created, updated) are stored as raw
     * strings. Nothing in the class parses or orders them, so a check such as report_end_at coming
     * before start_at is left to callers.
     */
    private String start_at;
    private String end_at;
    private String report_start_at;
    private String report_end_at;
    private String phone;
    private String description;
    /**
     * main and vice are plain strings with no link to the administrator object, and setting one
     * changes nothing else.
     */
    private String main;
    private String vice;
    /**
     * people_num and report_member_count are independent ints: the class does not compare them or
     * cap one by the other. report_member_count is not recomputed from report_member.size(), so
     * the two can disagree, e.g. a count of 5 alongside a list of 3 entries.
     */
    private int people_num;
    /**
     * status, status_code and status_label are three separate values with no mapping between them
     * kept here, so updating one leaves the others as they were.
     */
    private int status;
    private int status_code;
    private String status_label;
    private int region_opened_id;
    private String created_at;
    private String updated_at;
    /**
     * Nested values default to null until set, so code reading opened, auth_member or
     * administrator must handle null before calling their getters.
     */
    private OpenedBean opened;
    private int report_member_count;
    private AuthMemberBean auth_member;
    private AdministratorBean administrator;
    /**
     * The three lists are likewise null when unset, which differs from an empty list, so callers
     * iterating them need a null check first.
     */
    private List<ResourceBean> resource;
    private List<String> tags;
    private List<ReportMemberBean> report_member;

    public String getAddress() {
        return address;
    }

    public AdministratorBean getAdministrator() {
        return administrator;
    }

    public AuthMemberBean getAuth_member() {
        return auth_member;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDescription() {
        return description;
    }

    public String getEnd_at() {
        return end_at;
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

    public String getMain() {
        return main;
    }

    public OpenedBean getOpened() {
        return opened;
    }

    public int getPeople_num() {
        return people_num;
    }

    public String getPhone() {
        return phone;
    }

    public int getRegion_opened_id() {
        return region_opened_id;
    }

    public String getReport_end_at() {
        return report_end_at;
    }

    /**
     * Returns the list itself, so adding or removing entries through the result changes this
     * bean's state directly.
     */
    public List<ReportMemberBean> getReport_member() {
        return report_member;
    }

    public int getReport_member_count() {
        return report_member_count;
    }

    public String getReport_start_at() {
        return report_start_at;
    }

    public List<ResourceBean> getResource() {
        return resource;
    }

    public String getStart_at() {
        return start_at;
    }

    public int getStatus() {
        return status;
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getStatus_label() {
        return status_label;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getVice() {
        return vice;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdministrator(AdministratorBean administrator) {
        this.administrator = administrator;
    }

    public void setAuth_member(AuthMemberBean auth_member) {
        this.auth_member = auth_member;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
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

    public void setMain(String main) {
        this.main = main;
    }

    public void setOpened(OpenedBean opened) {
        this.opened = opened;
    }

    public void setPeople_num(int people_num) {
        this.people_num = people_num;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegion_opened_id(int region_opened_id) {
        this.region_opened_id = region_opened_id;
    }

    public void setReport_end_at(String report_end_at) {
        this.report_end_at = report_end_at;
    }

    /**
     * Stores the caller's list reference without a copy, so later changes the caller makes to that
     * list show up here too.
     */
    public void setReport_member(List<ReportMemberBean> report_member) {
        this.report_member = report_member;
    }

    public void setReport_member_count(int report_member_count) {
        this.report_member_count = report_member_count;
    }

    public void setReport_start_at(String report_start_at) {
        this.report_start_at = report_start_at;
    }

    public void setResource(List<ResourceBean> resource) {
        this.resource = resource;
    }

    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public void setStatus_label(String status_label) {
        this.status_label = status_label;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setVice(String vice) {
        this.vice = vice;
    }

    /**
     * Static nested type, so instances carry no link to an outer FindTeamDetailBean and can be
     * created alone. Its region sits one level deeper in the nested RegionBean.
     */
    public static class OpenedBean {
        /**
         * region_id and parent_id are ints set independently of region, and nothing keeps
         * region_id equal to region.getId().
         */
        private int region_id;
        private int parent_id;
        private String created_at;
        private String updated_at;
        private RegionBean region;

        public String getCreated_at() {
            return created_at;
        }

        public int getParent_id() {
            return parent_id;
        }

        public RegionBean getRegion() {
            return region;
        }

        public int getRegion_id() {
            return region_id;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public void setRegion(RegionBean region) {
            this.region = region;
        }

        public void setRegion_id(int region_id) {
            this.region_id = region_id;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        /**
         * Nested inside OpenedBean, so outside code names it
         * FindTeamDetailBean.OpenedBean.RegionBean. It is a different type from the RegionBean in
         * FindTeamListDataBean even though the fields match, so one cannot be assigned to the
         * other.
         */
        public static class RegionBean {
            private int id;
            private String name;
            private int level;
            private int parent_id;
            /**
             * Longitude here is named lon, not lng as in the outer class, so the accessor is
             * getLon() rather than getLng().
             */
            private String lon;
            private String lat;
            private String pinyin;

            public int getId() {
                return id;
            }

            public String getLat() {
                return lat;
            }

            public int getLevel() {
                return level;
            }

            public String getLon() {
                return lon;
            }

            public String getName() {
                return name;
            }

            public int getParent_id() {
                return parent_id;
            }

            public String getPinyin() {
                return pinyin;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setLon(String lon) {
                this.lon = lon;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setParent_id(int parent_id) {
                this.parent_id = parent_id;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }
        }
    }

    /**
     * 领队
     */
    public static class AdministratorBean {
        /**
         * Profile fields of the leader. Unlike UserBean below, it also carries phone, created_at
         * and updated_at. sex, birthday and marriage are kept as unparsed strings.
         */
        private int id;
        private String nickname;
        private String sex;
        private String birthday;
        private String marriage;
        private String phone;
        private String head_image_url;
        private int region_id;
        private String created_at;
        private String updated_at;

        public String getBirthday() {
            return birthday;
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

        public String getMarriage() {
            return marriage;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public int getRegion_id() {
            return region_id;
        }

        public String getSex() {
            return sex;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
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

        public void setMarriage(String marriage) {
            this.marriage = marriage;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRegion_id(int region_id) {
            this.region_id = region_id;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }

    /**
     * A single membership entry with user_id and activity_id as bare ints and no nested user. It
     * matches ReportMemberBean minus the user field, but the two are unrelated types, so values
     * must be copied field by field between them.
     */
    public static class AuthMemberBean {
        private int id;
        private int user_id;
        private int activity_id;
        private int status;
        private String join_at;
        private String created_at;
        private String updated_at;
        /**
         * user_status is separate from status, and the class holds both without relating them.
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

    /**
     * One entry of the report_member list: the same membership fields as AuthMemberBean plus the
     * joined user's profile in user.
     */
    public static class ReportMemberBean {
        private int id;
        private int user_id;
        private int activity_id;
        private int status;
        private String join_at;
        private String created_at;
        private String updated_at;
        private int user_status;
        /**
         * user is null when unset, and its id is not checked against user_id, so the two can
         * differ.
         */
        private UserBean user;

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

        public UserBean getUser() {
            return user;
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

        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setUser_status(int user_status) {
            this.user_status = user_status;
        }
    }

    /**
     * Public profile of a member with no phone or timestamps. It is distinct from
     * FindTeamListDataBean.UserBean despite identical fields, so values cannot be passed between
     * the two without copying field by field.
     */
    public static class UserBean {
        private int id;
        private String nickname;
        private String sex;
        private String birthday;
        private String marriage;
        private String head_image_url;
        private int region_id;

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
    }
}
