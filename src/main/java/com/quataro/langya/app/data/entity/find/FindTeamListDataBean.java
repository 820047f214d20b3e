/*
 * Holds one page of team-activity summaries: paging numbers (current_page, last_page, per_page,
 * from, to, total) alongside a data list of DataBean entries. Each DataBean mirrors the record in
 * FindTeamDetailBean but adds cover and has no administrator or auth_member. It refers to this
 * file's own static classes OpenedBean and ReportMemberBean, and through them to RegionBean and
 * UserBean. Here OpenedBean.created_at and ReportMemberBean.join_at are typed Object rather than
 * String, so readers must check the runtime type before using them. All members are plain fields
 * with pass-through getters and setters.
 */
package com.quataro.langya.app.data.entity.find;

import com.quataro.langya.app.data.entity.ResourceBean;

import java.util.List;

public class FindTeamListDataBean {

    /**
     * The paging ints are stored as given and never checked against each other or against
     * data.size(). Unset ones read 0, so a page whose numbers were never filled looks like
     * current_page 0 of last_page 0 with total 0.
     */
    private int current_page;
    private int from;
    private int last_page;
    private int per_page;
    private int to;
    private int total;
    /**
     * data is null until set, which is distinct from an empty page, so callers should check it
     * before iterating.
     */
    private List<DataBean> data;

    public int getCurrent_page() {
        return current_page;
    }

    /**
     * Returns the stored list itself, so edits through the result change this page's contents.
     */
    public List<DataBean> getData() {
        return data;
    }

    public int getFrom() {
        return from;
    }

    public int getLast_page() {
        return last_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public int getTo() {
        return to;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Per-activity summary with the same scalar fields as FindTeamDetailBean plus cover. Its
     * OpenedBean and ReportMemberBean are this file's versions, so nested values cannot be
     * assigned across the two beans without converting.
     */
    public static class DataBean {
        private int id;
        private String title;
        private String cover;
        /**
         * lng and lat are text, so parse them before doing arithmetic and guard against null or
         * non-numeric strings.
         */
        private String lng;
        private String lat;
        private String address;
        private String start_at;
        private String end_at;
        private String report_start_at;
        private String report_end_at;
        private String phone;
        private String description;
        private String main;
        private String vice;
        /**
         * people_num and report_member_count are kept separately, and report_member_count is not
         * derived from report_member, so a count of 8 and a 2-entry list can coexist.
         */
        private int people_num;
        /**
         * status, status_code and status_label are independent fields, with no lookup between them
         * here.
         */
        private int status;
        private int status_code;
        private String status_label;
        private int region_opened_id;
        private String created_at;
        private String updated_at;
        private OpenedBean opened;
        private int report_member_count;
        /**
         * Each of these lists is stored by reference and is null when unset.
         */
        private List<ReportMemberBean> report_member;
        private List<ResourceBean> resource;
        private List<String> tags;

        public String getAddress() {
            return address;
        }

        public String getCover() {
            return cover;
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

        public void setCover(String cover) {
            this.cover = cover;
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
         * Keeps the given list reference without copying, so the caller and this bean share one
         * list.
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
    }

    /**
     * Unlike the detail version, this OpenedBean is a file-level static class, and its region type
     * is this file's RegionBean.
     */
    public static class OpenedBean {
        private int region_id;
        private int parent_id;
        /**
         * Typed Object, so any value may be stored here. A caller wanting text must test
         * instanceof String before casting, since casting any other type throws
         * ClassCastException.
         */
        private Object created_at;
        private String updated_at;
        private RegionBean region;

        public Object getCreated_at() {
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

        public void setCreated_at(Object created_at) {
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
    }

    /**
     * Declared at file level, not inside OpenedBean as in FindTeamDetailBean, so its name is
     * FindTeamListDataBean.RegionBean. The two region types share fields but not a type.
     */
    public static class RegionBean {
        private int id;
        private String name;
        private int level;
        private int parent_id;
        /**
         * Longitude is lon here, while DataBean uses lng, so the accessor names differ between the
         * two.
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

    /**
     * Member entry for DataBean.report_member. join_at is Object here, whereas FindTeamDetailBean
     * and FindTeamMemberDataBean type it as String.
     */
    public static class ReportMemberBean {
        private int id;
        private int user_id;
        private int activity_id;
        private int status;
        /**
         * Any object can be stored here. Calling toString() on it yields text for strings and
         * numbers alike, but throws NullPointerException when the field is unset.
         */
        private Object join_at;
        private String created_at;
        private String updated_at;
        private int user_status;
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

        public Object getJoin_at() {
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

        /**
         * Accepts any Object, so nothing at compile time stops a non-string value from being
         * stored.
         */
        public void setJoin_at(Object join_at) {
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
     * Member profile without phone or timestamps. It has the same shape as
     * FindTeamDetailBean.UserBean but is a separate type.
     */
    public static class UserBean {
        private int id;
        private String nickname;
        private String sex;
        private String birthday;
        private String marriage;
        private String head_image_url;
        /**
         * region_id is a bare int with no link to any RegionBean instance in this file.
         */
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
