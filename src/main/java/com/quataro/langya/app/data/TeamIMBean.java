/*
 * Data for one team chat message, with its sender, the sender's activity and the sender's user
 * profile held in nested beans. Implementing MultiItemEntity lets a multi-type list adapter ask
 * getItemType which layout to use for each message. The answer comes from comparing the sender's
 * user id with the user currently held by UserManager. Every nested class also implements
 * Serializable, because Java serialization needs each non-transient field's object to be
 * serializable. The fields carry no validation, and the setters store whatever they are given.
 */
package com.quataro.langya.app.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quataro.uilibs.manager.UserManager;

import java.io.Serializable;
import java.util.List;

public class TeamIMBean implements MultiItemEntity , Serializable {
    /**
     * The sender's data. It may be null, and getItemType handles that case.
     */
    OriginBean origin;
    /**
     * Message type text, message body and send time are kept exactly as received; nothing here
     * parses send_at.
     */
    String type;
    String send_at;
    String message;

    /**
     * Not read by any method in this class besides its getter.
     */
    private int status;

    @Override
    public int getItemType() {
        // Returns 111 only when origin, the logged-in user and origin's user are all non-null and
        // their ids are equal; any null along the way yields 112. Trace: logged-in id 7 and
        // origin.user.id 7 gives 111, origin.user.id 9 gives 112, and no logged-in user gives 112.
        // The null checks run left to right, so getId is never called on a null reference.
        return (origin != null && UserManager.getInstance().getUser() != null && origin.getUser()!=null && origin.getUser().getId()==UserManager.getInstance().getUser().getId())?111:112;
    }

    /**
     * An empty bean; every field starts null or 0 until its setter is called.
     */
    public TeamIMBean() {

    }

    public String getMessage() {
        return message;
    }

    public OriginBean getOrigin() {
        return origin;
    }

    public String getSend_at() {
        return send_at;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrigin(OriginBean origin) {
        this.origin = origin;
    }

    public void setSend_at(String send_at) {
        this.send_at = send_at;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Describes who sent the message: the user, a display name and an attached activity. Any of
     * them may be null, and getItemType reads only user.
     */
    public static class OriginBean implements Serializable{

        private ActivityBean activity;
        private UserBean user;

        private String name;

        public ActivityBean getActivity() {
            return activity;
        }

        public UserBean getUser() {
            return user;
        }

        public String getName() {
            return name;
        }

        public void setActivity(ActivityBean activity) {
            this.activity = activity;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Details of an activity attached to the sender. Dates, coordinates and phone are plain
     * Strings, so callers must parse lat/lng or the time fields themselves. There are two status
     * values, status and status_code, plus a status_label text; this class does not relate them.
     */
    public static class ActivityBean implements Serializable{

        private String cover;
        private String created_at;
        private int id;
        private String lat;
        private String lng;
        private String main;
        private int people_num;
        private String phone;
        private String end_at;
        private int region_opened_id;
        private String report_end_at;
        private String report_start_at;
        private String start_at;
        private int status;
        private String title;
        private String updated_at;
        private String description;
        private String address;
        private String vice;
        private String status_label;
        private int status_code;
        /**
         * The stored list itself is returned by getTags and replaced by setTags, and it may be
         * null if never set.
         */
        private List<String> tags;

        public String getCover() {
            return cover;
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

        public String getMain() {
            return main;
        }

        public int getPeople_num() {
            return people_num;
        }

        public String getPhone() {
            return phone;
        }

        public String getEnd_at() {
            return end_at;
        }

        public int getRegion_opened_id() {
            return region_opened_id;
        }

        public String getReport_end_at() {
            return report_end_at;
        }

        public String getReport_start_at() {
            return report_start_at;
        }

        public String getStart_at() {
            return start_at;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getDescription() {
            return description;
        }

        public String getAddress() {
            return address;
        }

        public String getVice() {
            return vice;
        }

        public String getStatus_label() {
            return status_label;
        }

        public int getStatus_code() {
            return status_code;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setCover(String cover) {
            this.cover = cover;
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

        public void setMain(String main) {
            this.main = main;
        }

        public void setPeople_num(int people_num) {
            this.people_num = people_num;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setEnd_at(String end_at) {
            this.end_at = end_at;
        }

        public void setRegion_opened_id(int region_opened_id) {
            this.region_opened_id = region_opened_id;
        }

        public void setReport_end_at(String report_end_at) {
            this.report_end_at = report_end_at;
        }

        public void setReport_start_at(String report_start_at) {
            this.report_start_at = report_start_at;
        }

        public void setStart_at(String start_at) {
            this.start_at = start_at;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setVice(String vice) {
            this.vice = vice;
        }

        public void setStatus_label(String status_label) {
            this.status_label = status_label;
        }

        public void setStatus_code(int status_code) {
            this.status_code = status_code;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }
    }

    /**
     * Profile of the sending user. getItemType compares only its id field; the rest is display
     * data kept as received.
     */
    public static class UserBean implements Serializable{

        private String sex;
        private String birthday;
        private String head_image_url;
        /**
         * An int, so the comparison in getItemType is by value, and an unset id reads as 0.
         */
        private int id;
        private int region_id;
        private String marriage;
        private String nickname;

        public String getSex() {
            return sex;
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

        public int getRegion_id() {
            return region_id;
        }

        public String getMarriage() {
            return marriage;
        }

        public String getNickname() {
            return nickname;
        }

        public void setSex(String sex) {
            this.sex = sex;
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

        public void setRegion_id(int region_id) {
            this.region_id = region_id;
        }

        public void setMarriage(String marriage) {
            this.marriage = marriage;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
