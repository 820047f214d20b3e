/*
 * Integer identifiers for event-bus messages, passed as the code of an EventMessage so subscribers
 * can tell events apart. The 22 values run consecutively from 1000 to 1021 with no duplicates, so
 * a new code should take the next unused number. In the code shown here, NearbyPopupView posts
 * EVENT_NEARBY_SUCCESS_CODE when a location filter is chosen.
 */
package com.quataro.langya.utils.eventbus;

/**
 * 描述:消息事件Code
 */

public class EventCode {

    /**
     * Each constant's trailing comment describes the event it marks; a subscriber must compare
     * against these constants, not against literal numbers.
     */
    public static final int EVENT_NEARBY_SUCCESS_CODE = 1000;//附近刷新
    public static final int EVENT_REFRESH_TOKEN_CODE = 1001;//RefreshToken更新成功
    public static final int EVENT_REFRESH_IMAGE_CODE = 1002;//图片更新成功
    public static final int EVENT_REFRESH_PRAISE_CODE = 1003;//点赞或取消点赞类型
    public static final int EVENT_REFRESH_COMMENT_CODE = 1004;//评论或取消评论类型

    public static final int EVENT_REFRESH_FOLLOW_CODE = 1005;//关注或取消关注类型
    public static final int EVENT_REFRESH_SYSTEM_NOTIFI_CODE = 1006;//系统消息类型
    public static final int EVENT_ADD_MSG_CODE = 1007;//添加会话事件类型
    public static final int EVENT_CONVERSATIONSLIST_CHANGE_CODE = 1008;//更新会话列表
    public static final int EVENT_UPDATE_MSG_CODE = 1009;//更新消息记录列表
    public static final int EVENT_READ_RECEIPT_CODE = 1010;//已读回执类型
    public static final int EVENT_DELETE_FOLLOW_CODE = 1011;//删除关注类型
    public static final int EVENT_CHANGE_READED_DESTORY_STATUS = 1012;//改变自毁阅读消息类型
    public static final int EVENT_SQUARE_ITEM_MODIFY = 1013;//修改广场帖子内容，比如取消点赞，评论，收藏，删除等
    public static final int EVENT_DELETE_MSG_CODE = 1014;//群聊里删除消息队列里的消息
    public static final int EVENT_LOCATION_SUCCESS = 1015;//前台定位成功回调
    public static final int EVENT_SQUARE_COLLECT_ITEM_MODIFY = 1016;//收藏页面移除取消收藏
    public static final int EVENT_REFRESH_RED_PHOTO_CODE = 1017;//阅后即焚开启关闭
    public static final int EVENT_fILTER_GENDER_CODE = 1018;//性别筛选更改
    public static final int EVENT_fILTER_ONLIEN_CODE = 1019;//在线筛选更改
    public static final int EVENT_NETWORK_CLOSE = 1020; //无网络
    public static final int EVENT_SQUARE_COMMENT_ITEM_MODIFY = 1021; //动态增加评论或者删除评论

}
