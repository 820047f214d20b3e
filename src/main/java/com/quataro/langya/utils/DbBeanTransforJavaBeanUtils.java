/*
 * Turns the JSON text in a ReceiveSocketMsgBean's data into a SystemEntity. Each of the five
 * converters parses the data with org.json, copies chosen fields plus the message's cmd into the
 * entity, and returns null if any required JSON object fails to parse. Optional fields are read
 * with opt* calls, so a missing string becomes empty and a missing number becomes 0. Only the fans
 * converter first looks up a stored entity through ManagerFactory and updates it instead of always
 * building a new one.
 */
package com.quataro.langya.utils;

import android.text.TextUtils;

import com.quataro.langya.http.socket.ReceiveSocketMsgBean;
import com.quataro.langya.ui.message.db.base.ManagerFactory;
import com.quataro.langya.ui.message.db.bean.SystemEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class DbBeanTransforJavaBeanUtils {
    /**
     * 系统消息类
     */
    public static SystemEntity SystemEntityTrans(ReceiveSocketMsgBean receiveSocketMsgBean) {
        // Takes the timestamp from the "time" key, where the other converters read created_at or
        // event_at.
        SystemEntity systemEntity = new SystemEntity();
        String data = receiveSocketMsgBean.getData();
        try {
            // The catch is reached only when the data is not a JSON object; the method then
            // returns null.
            JSONObject jsonObject = new JSONObject(data);
            String content = jsonObject.optString("content");
            long time = jsonObject.optLong("time");
            String title = jsonObject.optString("title");
            //内容
            systemEntity.setCmd(receiveSocketMsgBean.getCmd());
            systemEntity.setContent(content);
            systemEntity.setTime(time);
            systemEntity.setTitle(title);
            return systemEntity;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 粉丝
     */
    public static SystemEntity SystemEntityFansTrans(ReceiveSocketMsgBean receiveSocketMsgBean) {
        String data = receiveSocketMsgBean.getData();
        try {
            JSONObject jsonObject = new JSONObject(data);
            //描述信息和时间
            JSONObject userJsonObj = new JSONObject(jsonObject.optString("user"));
            // Looks up a stored entity by the user's id; when one is found, its other fields are
            // kept and only those set below are overwritten, so a repeated message for the same id
            // refreshes that entity.
            SystemEntity systemEntity = ManagerFactory.getInstance()
                    .getSystemManager()
                    .querFansEntity(userJsonObj.optInt("id"));
            if (systemEntity == null) {
                systemEntity = new SystemEntity();
            }
            String description = jsonObject.optString("description");
            long created_at = jsonObject.optLong("created_at");
            int is_fans = userJsonObj.optInt("is_fan");
            // Any nonzero is_fan value, such as 2, counts as true; a missing key reads as 0 and so
            // as false.
            boolean is_fans_b = is_fans == 0 ? false : true;
            int is_follow = userJsonObj.optInt("is_follow");
            boolean is_follow_b = is_follow == 0 ? false : true;
            String avatar = userJsonObj.optString("avatar");
            String nickname = userJsonObj.optString("nickname");
            int id = userJsonObj.optInt("id");
            String signature = userJsonObj.optString("signature");
            //内容
            systemEntity.setCmd(receiveSocketMsgBean.getCmd());
            systemEntity.setDescription(description);
            systemEntity.setTime(created_at);
            systemEntity.setIs_fans(is_fans_b);
            systemEntity.setIs_follow(is_follow_b);
            systemEntity.setAvatar(avatar);
            systemEntity.setNickname(nickname);
            systemEntity.setUser_id(id);
            systemEntity.setSignature(signature);
            return systemEntity;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 评论
     */
    public static SystemEntity SystemEntityCommentTrans(ReceiveSocketMsgBean receiveSocketMsgBean) {
        // The entity is created before parsing so the resource fields can be filled in as soon as
        // resource_one is read.
        SystemEntity systemEntity = new SystemEntity();
        String data = receiveSocketMsgBean.getData();
        try {
            JSONObject jsonObject = new JSONObject(data);
            //描述信息和时间
            String description = jsonObject.optString("description");
            long created_at = jsonObject.optLong("created_at");
            //用户信息
            JSONObject userJsonObj = new JSONObject(jsonObject.optString("user"));
            String avatar = userJsonObj.optString("avatar");
            String nickname = userJsonObj.optString("nickname");
            int id = userJsonObj.optInt("id");
            //动态信息
            JSONObject subject_object = new JSONObject(jsonObject.optString("subject_object"));
            subject_object.optString("content");
            int dynamic_id = subject_object.optInt("dynamic_id");
            //图片或者视频 resource_one
            if (subject_object.optString("resource_one") != null
                    && !TextUtils.isEmpty(subject_object.optString("resource_one"))) {
                JSONObject resourceJsonObj = new JSONObject(subject_object.optString("resource_one"));
                // Type 1 takes the path field and type 2 the cover field as the resource URL; any
                // other type is stored but leaves the URL unset.
                int resource_type = resourceJsonObj.optInt("resource_type");
                systemEntity.setResource_type(resource_type);
                if (resource_type == 1) {
                    String path = resourceJsonObj.optString("path");
                    systemEntity.setResource_url(path);
                } else if (resource_type == 2) {
                    String path = resourceJsonObj.optString("cover");
                    systemEntity.setResource_url(path);
                }

            }
            // The stored content is the comment text from dynamic_comment, not the subject's own
            // content.
            JSONObject dynamic_comment = new JSONObject(jsonObject.optString("dynamic_comment"));
            String commentContent = dynamic_comment.optString("content");
            //内容
            systemEntity.setCmd(receiveSocketMsgBean.getCmd());
            systemEntity.setDescription(description);
            systemEntity.setTime(created_at);
            systemEntity.setAvatar(avatar);
            systemEntity.setNickname(nickname);
            systemEntity.setUser_id(id);
            systemEntity.setContent(commentContent);
            systemEntity.setDynamic_id(dynamic_id);

            return systemEntity;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 点赞
     */
    public static SystemEntity SystemEntityPraiserTrans(ReceiveSocketMsgBean receiveSocketMsgBean) {
        SystemEntity systemEntity = new SystemEntity();
        String data = receiveSocketMsgBean.getData();
        try {
            JSONObject jsonObject = new JSONObject(data);
            //描述信息和时间
            String description = jsonObject.optString("description");
            long created_at = jsonObject.optLong("created_at");
            //用户信息
            JSONObject userJsonObj = new JSONObject(jsonObject.optString("user"));
            String avatar = userJsonObj.optString("avatar");
            String nickname = userJsonObj.optString("nickname");
            int id = userJsonObj.optInt("id");
            //动态信息
            JSONObject subject_object = new JSONObject(jsonObject.optString("subject_object"));
            // Unlike the comment converter, the stored content here is the subject_object's own
            // content.
            String content = subject_object.optString("content");
            int dynamic_id = subject_object.optInt("dynamic_id");
            //图片或者视频 resource_one
            if (!StringUtils.isEmpty(subject_object.optString("resource_one"))) {
                JSONObject resourceJsonObj = new JSONObject(subject_object.optString("resource_one"));
                int resource_type = resourceJsonObj.optInt("resource_type");
                systemEntity.setResource_type(resource_type);
                if (resource_type == 1) {
                    String path = resourceJsonObj.optString("path");
                    systemEntity.setResource_url(path);
                } else if (resource_type == 2) {
                    String path = resourceJsonObj.optString("cover");
                    systemEntity.setResource_url(path);
                }

            }
            //内容
            systemEntity.setCmd(receiveSocketMsgBean.getCmd());
            systemEntity.setDescription(description);
            systemEntity.setTime(created_at);
            systemEntity.setAvatar(avatar);
            systemEntity.setNickname(nickname);
            systemEntity.setUser_id(id);
            systemEntity.setContent(content);
            systemEntity.setDynamic_id(dynamic_id);
            return systemEntity;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 红包照片视频
     */
    public static SystemEntity RedPhotoEntityTrans(ReceiveSocketMsgBean receiveSocketMsgBean) {
        SystemEntity systemEntity = new SystemEntity();
        String data = receiveSocketMsgBean.getData();
        try {
            JSONObject jsonObject = new JSONObject(data);
            //用户信息
            JSONObject userJsonObj = new JSONObject(jsonObject.optString("user"));
            // The timestamp here comes from event_at rather than created_at.
            long event_at = jsonObject.optLong("event_at");
            String avatar = userJsonObj.optString("avatar");
            String nickname = userJsonObj.optString("nickname");
            int id = userJsonObj.optInt("id");
            // Type 1 picks the photo wording, and any other value, including a missing key read as
            // 0, picks the video wording; the same value is stored as resource_type.
            int resoure_type = jsonObject.optInt("type");
            String description;
            if (resoure_type == 1) {
                description = nickname + "查看了你的红包照片";
            } else {
                description = nickname + "查看了你的红包视频";
            }

            //内容
            systemEntity.setCmd(receiveSocketMsgBean.getCmd());
            systemEntity.setTime(event_at);
            systemEntity.setAvatar(avatar);
            systemEntity.setNickname(nickname);
            systemEntity.setUser_id(id);
            systemEntity.setResource_type(resoure_type);
            systemEntity.setDescription(description);
            return systemEntity;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
