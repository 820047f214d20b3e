/*
 * Builds the parameter maps for the app's HTTP requests, with one static method per request. Every
 * method clears the single shared paramMap, puts its keys and returns that same map object. A
 * returned map therefore holds only the latest call's keys, and the next call from anywhere
 * empties and refills it. A caller must finish using or copy the map before calling any other
 * method here. Optional values are left out rather than sent empty, and media lists are flattened
 * into indexed keys such as resource[0][path].
 */
package com.quataro.langya.http;

import android.text.TextUtils;

import com.quataro.langya.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UrlUtils {
    /**
     * Backing map shared by all methods. Clearing it at the start of each call keeps keys from an
     * earlier request, such as a filter or a comment id, out of the next one.
     */
    private static Map<String, Object> paramMap = new HashMap<>();
    /**
     * 获取验证码
     *
     * @param type
     * @param phone
     * @return
     */
    public static Map<String, Object> getcode(String type, String phone) {
        paramMap.clear();
        paramMap.put("type", type);
        paramMap.put("phone", phone);
        return paramMap;
    }
    /**
     * 注册账号
     *
     * @param code
     * @param phone
     * @return
     */
    public static Map<String, Object> register(String code, String phone,String password) {
        paramMap.clear();
        paramMap.put("code", code);
        paramMap.put("phone", phone);
        // The password is put as given, with no validation in this method.
        paramMap.put("password", password);
        return paramMap;
    }


    /**
     * 验证码登陆
     *
     * @param code
     * @param phone
     * @return
     */
    public static Map<String, Object> loginCode( String code, String phone) {
        paramMap.clear();
        paramMap.put("code", code);
        paramMap.put("phone", phone);
        return paramMap;
    }

    /**
     * 密码登陆
     *
     * @param password
     * @param phone
     * @return
     */
    public static Map<String, Object> loginPassword(String password, String phone) {
        paramMap.clear();
        paramMap.put("password", password);
        paramMap.put("phone", phone);
        return paramMap;
    }

    /**
     * 找回密码
     *
     * @param password
     * @param code
     * @param phone
     * @param password_confirmation
     * @return
     */
    public static Map<String, Object> findPassword(String password, String code, String phone, String password_confirmation) {
        // All four values are put without checks, and this method does not compare password with
        // password_confirmation.
        paramMap.clear();
        paramMap.put("password", password);
        paramMap.put("phone", phone);
        paramMap.put("code", code);
        paramMap.put("password_confirmation", password_confirmation);
        return paramMap;
    }



    /**
     * @param city 城市
     * @param lng  经度
     * @param lat  纬度
     * @param page 页数
     * @param size 每页数量
     * @param sex  性别过滤
     * @return
     */
    public static Map<String, Object> home(Integer city, String lng, String lat, int page, int size, String sex) {
        paramMap.clear();
        // city is an Integer, so this comparison unboxes it and a null city throws
        // NullPointerException. A city of 0 means no city filter and leaves the key out.
        if (city != 0){
            paramMap.put("city", city);
        }
        // Coordinates are added only when StringUtils.isEmpty reports them non-empty, so a request
        // without location sends neither key.
        if (!StringUtils.isEmpty(lng)){
            paramMap.put("lng", lng);
        }
        if (!StringUtils.isEmpty(lat)){
            paramMap.put("lat", lat);
        }
        // page and size are always sent as ints, with no range check here.
        paramMap.put("page", page);
        paramMap.put("size", size);
        //传进来的是我的性别
        if (sex.equals("男")) {
            paramMap.put("gender", "女");
        } else {
            paramMap.put("gender", "男");
        }
        return paramMap;
    }

    /**
     * @param city        城市
     * @param lng         经度
     * @param lat         纬度
     * @param page        页数
     * @param size        每页数量
     * @param sex         性别过滤
     * @param is_online   是否在线
     * @param is_vip      是否vip
     * @param is_real     是否真人认证
     * @param is_new_user 是否新用户
     * @return
     */
    public static Map<String, Object> homeFiltrate(Integer city, String lng, String lat, int page, int size, String sex
            , int is_online, int is_vip, int is_real, int is_new_user) {
        paramMap.clear();
        if (city != 0){
            paramMap.put("city", city);
        }
        if (!StringUtils.isEmpty(lng)){
            paramMap.put("lng", lng);
        }
        if (!StringUtils.isEmpty(lat)){
            paramMap.put("lat", lat);
        }
        paramMap.put("page", page);
        paramMap.put("size", size);
        // Unlike home, the gender given is sent as is, not swapped.
        paramMap.put("gender", sex);
        paramMap.put("is_online", is_online);
        // The extra filters depend on the gender sent. "女" adds is_real, and adds is_new_user
        // under the key is_newly_register, while any other value adds only is_vip. For example,
        // sex "男" with is_real 1 and is_vip 1 sends is_vip 1 and no is_real.
        if (sex.equals("女")) {
            paramMap.put("is_real", is_real);
            paramMap.put("is_newly_register", is_new_user);
        } else {
            paramMap.put("is_vip", is_vip);
        }

        return paramMap;
    }
    /**
     * @param nickname          昵称
     * @param avatar            头像
     * @param birthday          生日
     * @param city              城市
     * @param height            身高
     * @param weight            体重
     * @param job               工作
     * @param gender            性别 男、女
     * @param signature         个性签名
     * @param love_status       恋爱状态 (0:单身 1:已婚 2:情侣 3:丧偶 4:隐藏)
     * @param wechat_id         微信号
     * @param dating_show_ids   约会秀形象 示例：dating_show_ids[]: 2 / dating_show_ids[]: 3
     * @param expect_ids 期望
     */
    public static Map<String, Object> userInfo(String nickname, String avatar, String birthday, String city, String height, String weight, String job
            , String gender, String signature, String love_status, String wechat_id, List<String> dating_show_ids, List<String> expect_ids) {
        paramMap.clear();
        // Each profile field is put only when non-null, so a caller passes null for fields it does
        // not set and only the given keys are sent.
        if (nickname != null) {
            paramMap.put("nickname", nickname);
        }
        if (birthday != null) {
            paramMap.put("birthday", birthday);
        }
        if (city != null) {
            paramMap.put("city", city);
        }
        if (height != null) {
            paramMap.put("height", height);
        }
        if (weight != null) {
            paramMap.put("weight", weight);
        }
        if (job != null) {
            paramMap.put("job", job);
        }
        if (gender != null) {
            paramMap.put("gender", gender);
        }
        if (signature != null) {
            paramMap.put("signature", signature);
        }
        // love_status is put without a null check, so a null value becomes a key with a null
        // entry.
        paramMap.put("love_status", love_status);
        if (wechat_id != null) {
            paramMap.put("wechat_id", wechat_id);
        }
        if (dating_show_ids != null) {
            // The id lists are stored as List objects, not flattened into indexed keys as the
            // resource lists below are.
            paramMap.put("dating_show_ids", dating_show_ids);
        }
        if (expect_ids != null) {
            paramMap.put("expect_ids", expect_ids);
        }
        return paramMap;
    }



    /**
     * @param page 页数
     * @param size 没页数量
     * @return
     */
    public static Map<String, Object> userdynamic(int page, int size) {
        paramMap.clear();
        paramMap.put("page", page);
        paramMap.put("size", size);
        return paramMap;
    }


    /**
     * @param user_id 用户id
     * @return
     */

    public static Map<String, Object> userPhoto(int user_id) {
        paramMap.clear();
        paramMap.put("user_id", user_id);
        return paramMap;
    }





    /**
     * @param id  id
     * @param lng 经度
     * @param lat 纬度
     * @return
     */
    public static Map<String, Object> getUserInfo(int id, String lng, String lat) {
        paramMap.clear();
        paramMap.put("id", id);
        // Unlike home, lng and lat are put without an empty check, so null coordinates go in as
        // null entries.
        paramMap.put("lng", lng);
        paramMap.put("lat", lat);
        return paramMap;
    }



    /**
     * @param page   页码
     * @param size   每页数量
     * @param type   类型（ 1：推荐、2：用户动态、3：我的动态）
     * @param city   城市
     * @param gender 性别过滤
     * @param sort   最热（conversion）、最新(latest)
     * @return
     */
    public static Map<String, Object> getDynamic(int page, int size, String type, String city, String gender, String sort) {
        paramMap.clear();
        paramMap.put("page", page);
        paramMap.put("size", size);
        paramMap.put("type", type);
        // City "0" is treated like an empty city: both leave the key out, so no city filter is
        // sent.
        if (!StringUtils.isEmpty(city) &&
                !TextUtils.equals("0", city)) {
            paramMap.put("city", city);
        }
        // An empty or null gender leaves the key out, since TextUtils.isEmpty already returns true
        // for null.
        if (gender != null && !TextUtils.isEmpty(gender)) {
            paramMap.put("gender", gender);
        }
        paramMap.put("sort", sort);
        return paramMap;
    }

    /**
     * @param user_id 用户id
     * @return
     */
    public static Map<String, Object> putBlackList(int user_id) {
        paramMap.clear();
        paramMap.put("user_id", user_id);
        return paramMap;
    }

    /**
     * @param type      类型（dynamic：动态、user：用户）
     * @param origin_id 关注或收藏id
     * @return
     */
    public static Map<String, Object> collect(String type, int origin_id) {
        // This overload takes origin_id as an int. The later collect overload takes a String and
        // builds the same two keys.
        paramMap.clear();
        paramMap.put("type", type);
        paramMap.put("origin_id", origin_id);
        return paramMap;
    }


    /**
     * 首页搜索
     *
     * @param keyword
     * @param page
     * @param size
     * @param lng
     * @param lat
     * @return
     */
    public static Map<String, Object> homeSearch(String keyword, int page, int size, String lng, String lat) {
        paramMap.clear();
        // keyword is put even when null or empty, as are lng and lat.
        paramMap.put("keyword", keyword);
        paramMap.put("page", page);
        paramMap.put("size", size);
        paramMap.put("lng", lng);
        paramMap.put("lat", lat);
        return paramMap;
    }

    /**
     * 获取七牛token
     *
     * @return
     */
    public static Map<String, Object> qiniu_token(String drive) {
        paramMap.clear();
        paramMap.put("drive", drive);
        return paramMap;
    }


    /**
     * 举报接口
     *
     * @param upimg_key_list 文件相对路径
     * @param type_list      文件类型
     * @return
     */
    public static Map<String, Object> report(List<String> upimg_key_list, List<Integer> type_list, String describe, String type, int by_user_id) {
        paramMap.clear();
        // Each file becomes two indexed keys; for example, two uploads give resource[0][path],
        // resource[0][type], resource[1][path] and resource[1][type]. type_list must be at least
        // as long as upimg_key_list or get(i) throws IndexOutOfBoundsException, and a null
        // upimg_key_list throws NullPointerException.
        for (int i = 0; i < upimg_key_list.size(); i++) {
            paramMap.put("resource[" + i + "][path]", upimg_key_list.get(i));
            paramMap.put("resource[" + i + "][type]", type_list.get(i));
        }
        paramMap.put("describe", describe);
        paramMap.put("type", type);
        paramMap.put("by_user_id", by_user_id);
        return paramMap;
    }

    /**
     * 发布动态
     *
     * @param jsonArray
     * @param lat
     * @param lng
     * @param address
     * @return
     */
    public static Map<String, Object> publicAction(JSONArray jsonArray
            , String lat, String lng, String address, String content) {
        paramMap.clear();
        // A null or empty array adds no resource keys. Each element must be a JSONObject or the
        // cast throws ClassCastException. Through optString and optInt, a missing path becomes ""
        // and a missing type becomes 0.
        if (null != jsonArray && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                paramMap.put("resource[" + i + "][path]", jsonObject.optString("path"));
                // optInt coerces the value, so a type stored as the string "2" is sent as the int
                // 2.
                paramMap.put("resource[" + i + "][type]", jsonObject.optInt("type"));
            }
        }

        // Location fields are always put, even when null, while content below is added only when
        // non-empty.
        paramMap.put("lng", lng);
        paramMap.put("lat", lat);
        paramMap.put("address", address);
        if (null != content && !TextUtils.isEmpty(content)) {
            paramMap.put("content", content);
        }
        return paramMap;
    }

    /**
     * 动态详情
     *
     * @param page
     * @param size
     * @return
     */
    public static Map<String, Object> getDynamicDetail(int page, int size) {
        paramMap.clear();
        paramMap.put("page", page);
        paramMap.put("size", size);
        return paramMap;
    }

    /**
     * 动态评论
     *
     * @param content
     * @param dynamic_id
     * @param parent_comment_id
     * @param relation_comment_id
     * @return
     */
    public static Map<String, Object> dynamicComment(String content,
                                                     String dynamic_id,
                                                     String parent_comment_id,
                                                     String relation_comment_id) {
        paramMap.clear();
        paramMap.put("content", content);
        paramMap.put("dynamic_id", dynamic_id);
        // Each id is added only when it is neither null nor "", so a comment with no parent sends
        // just content and dynamic_id.
        if (null != parent_comment_id && !"".equals(parent_comment_id)) {
            paramMap.put("parent_comment_id", parent_comment_id);
        }
        if (null != relation_comment_id && !"".equals(relation_comment_id)) {
            paramMap.put("relation_comment_id", relation_comment_id);
        }
        return paramMap;
    }

    /**
     * 点赞或取消点赞
     *
     * @param type
     * @param origin_id
     * @return
     */
    public static Map<String, Object> praise(String type, String origin_id) {
        paramMap.clear();
        paramMap.put("type", type);
        paramMap.put("origin_id", origin_id);
        return paramMap;
    }

    /**
     * 收藏
     *
     * @param type
     * @param origin_id
     * @return
     */
    public static Map<String, Object> collect(String type, String origin_id) {
        paramMap.clear();
        paramMap.put("type", type);
        paramMap.put("origin_id", origin_id);
        return paramMap;
    }

    /**
     * 用户加入黑名单
     *
     * @param user_id
     * @return
     */
    public static Map<String, Object> blacklist(String user_id) {
        paramMap.clear();
        // Builds the same single user_id key as putBlackList, but from a String id instead of an
        // int.
        paramMap.put("user_id", user_id);
        return paramMap;
    }

    /**
     * 获取动态点赞与评论列表
     *
     * @param page
     * @param size
     * @param type
     * @return
     */
    public static Map<String, Object> relation_and_comment(int page, int size, String type) {
        paramMap.clear();
        paramMap.put("page", page);
        paramMap.put("size", size);
        paramMap.put("type", type);
        return paramMap;
    }

    /**
     * identification
     *
     * @param upload_image
     * @param extract_image
     * @return
     */
    public static Map<String, Object> identification(File upload_image, File extract_image) {
        paramMap.clear();
        // The values here are File objects, unlike every other map built in this class.
        paramMap.put("upload_image", upload_image);
        paramMap.put("extract_image", extract_image);
        return paramMap;
    }
    /**
     * feedback
     *
     * @param jsonArray
     * @return
     */
    public static Map<String, Object> feedback(JSONArray jsonArray, String content, String contact) {
        paramMap.clear();
        // Resource entries follow the same rules as in publicAction: a null or empty array adds
        // none, a missing path is "" and a missing type is 0.
        if (null != jsonArray && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                paramMap.put("resource[" + i + "][path]", jsonObject.optString("path"));
                paramMap.put("resource[" + i + "][type]", jsonObject.optInt("type"));
            }
        }
        // content and contact are each optional and left out when null or empty.
        if (content != null && !TextUtils.isEmpty(content)) {
            paramMap.put("content", content);
        }
        if (contact != null && !TextUtils.isEmpty(contact)) {
            paramMap.put("contact", contact);
        }
        return paramMap;
    }

    public static Map<String, Object> photoType(int photo_type){
        paramMap.clear();
        paramMap.put("photo_type",photo_type);
        return paramMap;
    }


    /**
     * uploadAlbum
     *
     * @param jsonArray
     * @return
     */
    public static Map<String, Object> uploadAlbum(JSONArray jsonArray){
        paramMap.clear();
        if (null != jsonArray && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                // Album uploads use different key names from publicAction. The element's path goes
                // under [key], its type under [resource_type] and photo_type under [photo_type],
                // and a missing photo_type is sent as 0.
                paramMap.put("resource[" + i + "][key]", jsonObject.optString("path"));
                paramMap.put("resource[" + i + "][resource_type]", jsonObject.optInt("type"));
                paramMap.put("resource[" + i + "][photo_type]", jsonObject.optInt("photo_type"));
            }
        }
        return paramMap;
    }


    public static Map<String, Object> autoReply(String content){
        paramMap.clear();
        paramMap.put("content",content);
        return paramMap;
    }


}
