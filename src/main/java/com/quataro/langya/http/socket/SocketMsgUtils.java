/*
 * Builds the frames sent over the socket, each a JSON object with a Cmd string and a Data value.
 * buildMessageStandard wraps one of the build*Message maps under a caller-chosen command, and
 * sendShake returns a fixed Ping frame with no payload.
 */
package com.quataro.langya.http.socket;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.quataro.langya.ui.message.message.Message;

import java.util.HashMap;
import java.util.Map;

public class SocketMsgUtils {
    //Cmd 1
    public static final int HEART_BEAT_CMD = 1;
    //Cmd 2
    public static final int HAND_SHAKE_CMD = 2;
    //Cmd 5
    public static final int BIND_USER_CMD = 5;

    //Cmd 15
    public static final int SEND_PRIVATE_CMD = 15;
    //Cmd 21
    public static final int SEND_GROUP_CMD = 21;


    public static String sendShake() {
        Log.i("握手", "sendShake。。。。。。。。。。。。。。");
        Map<String, Object> map = new HashMap<>();
        map.put("Cmd", "Ping");
        map.put("Data", null);
        // WriteMapNullValue keeps the null Data entry. Without it, fastjson drops null values and
        // the frame would be {"Cmd":"Ping"} alone instead of also carrying "Data":null.
        return JSON.toJSONString(map, SerializerFeature.WriteMapNullValue).toString();
    }

    public static String buildMessageStandard(String cmd, Map data) {
        Map<String, Object> map = new HashMap<>();
        map.put("Cmd", cmd);
        map.put("Data", data);
        // No WriteMapNullValue here, so a null data map leaves the Data key out of the frame.
        return JSON.toJSONString(map).toString();
    }

    /**
     * "accept_user_id": 4,
     * "send_id": 2,
     * "type": 0,
     * "content": "你吃饭了吗"
     */
    public static Map buildTextMessage(Message message) {
        Map<String, Object> map = new HashMap<>();
        //转发里面是点对点消息还是群消息 ,这个字段值代表的是用户id，并不是userInfo信息
        map.put("accept_user_id", message.getTargetid());
        // send_id goes out as a string, while accept_user_id and type keep whatever types Message
        // returns.
        map.put("send_id", String.valueOf(message.getSendId()));
        map.put("type", message.getMsgtype());
        map.put("content", message.getContent().getContent());
        return map;
    }

    //已读消息的回执
    public static Map buildReceiptMessage(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("object_id", id);
        return map;
    }

    //判断某人上线
    public static Map buildCheckOnlineMessage(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", id);
        return map;
    }

    //上传定位信息
    public static Map buildLocationMessage(String lng, String lat, String address, int city) {
        Map<String, Object> map = new HashMap<>();
        map.put("lng", lng);
        map.put("lat", lat);
        // The address is sent under the key location.
        map.put("location", address);
        map.put("city", city);
        return map;
    }
}
