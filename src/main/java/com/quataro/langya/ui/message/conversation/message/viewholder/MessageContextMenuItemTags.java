/*
 * Holds the tag strings that tell context menu items apart when their titles match, such as
 * TAG_CLIP, which the copy action of text messages uses.
 */
package com.quataro.langya.ui.message.conversation.message.viewholder;

public interface MessageContextMenuItemTags {
    String TAG_CLIP = "clip";
    // 转发
    String TAG_FORWARD = "forward";
    //多选
    String TAG_MULTI_CHECK = "multiCheck";
    // 删除
    String TAG_DELETE = "deleteByMsgId";

    String TAG_CHANEL_PRIVATE_CHAT = "chanelPrivateChat";
    // 撤回
    String TAG_RECALL = "recall";

}
