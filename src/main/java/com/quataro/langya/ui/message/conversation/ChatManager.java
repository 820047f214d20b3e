/*
 * Turns outgoing chat messages into database records, sends them, and tracks each record's
 * delivery status. sendTextMsg and repeatMsg both call saveMessageDb and then sendMsg, so the
 * entity that was just stored is the one whose status the send callback later changes. Storing a
 * message posts event 1007, and a Single conversation also saves its conversation row and posts
 * event 1008. Callers share one lazily created instance through getInstance.
 */
package com.quataro.langya.ui.message.conversation;

import com.google.gson.Gson;
import com.quataro.langya.http.HttpModeBase;
import com.quataro.langya.http.socket.SocketMsgUtils;
import com.quataro.langya.http.socket.WebSocketServiceConnectManager;
import com.quataro.langya.ui.message.conversation.message.model.UiMessage;
import com.quataro.langya.ui.message.db.DbModelUtils;
import com.quataro.langya.ui.message.db.base.ManagerFactory;
import com.quataro.langya.ui.message.db.bean.MessageEntity;
import com.quataro.langya.ui.message.message.Message;
import com.quataro.langya.ui.message.message.MessageContent;
import com.quataro.langya.ui.message.message.TextMessageContent;
import com.quataro.langya.ui.message.message.core.MessageDirection;
import com.quataro.langya.ui.message.message.core.MessageStatus;
import com.quataro.langya.ui.message.message.model.Conversation;
import com.quataro.langya.ui.message.websocket.SendMsgCallbackListener;
import com.quataro.langya.utils.UserCacheUtil;
import com.quataro.langya.utils.eventbus.EventBusUtils;
import com.quataro.langya.utils.eventbus.EventMessage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatManager {
    private static ChatManager chatManager = null;
    private static HttpModeBase mHttpModeBase;
    private Message toPlayAudioMessage;

    /**
     * Lazily creates the shared instance. The second null check inside the lock stops two threads
     * that both passed the first check from each building one.
     */
    public static ChatManager getInstance() {
        if (chatManager == null) {
            synchronized (ChatManager.class) {
                if (chatManager == null) {
                    chatManager = new ChatManager();
                }
            }
        }
        return chatManager;
    }

    /**
     * mHttpModeBase is stored only when this call creates the instance. If the singleton already
     * exists, the argument is ignored and the existing instance is returned.
     */
    public static ChatManager getInstance(HttpModeBase httpModeBase) {
        if (chatManager == null) {
            synchronized (ChatManager.class) {
                if (chatManager == null) {
                    chatManager = new ChatManager();
                    mHttpModeBase = httpModeBase;
                }
            }
        }
        return chatManager;
    }

    /**
     * entity转换message实体基类
     * @param message
     * @return
     */
    public MessageEntity getMessageEntity(Message message) {
        // Builds a fresh Sending entity for the current user and writes the generated id back into
        // the message, so a later saveMessageDb on the same message reuses that id.
        Conversation conversation = message.conversation;
        MessageContent messageContent = message.content;
        String msgtype = message.getMsgtype();
        new MessageEntity();
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.setConversationType(conversation.type.getValue());
        messageEntity.setTargetId(conversation.targetId);
        messageEntity.setMsgType(msgtype);
        messageEntity.setTime(System.currentTimeMillis());
        messageEntity.setSendId(String.valueOf(UserCacheUtil.getId()));
        messageEntity.setStatus(MessageStatus.Sending.value());
        // The id is userId-targetId-time in base 36. For example, user 12, target "34" and time
        // 1000 give "12-34-rs". The clock is read again here, so this time may differ from the one
        // stored as the entity's time.
        String s = UserCacheUtil.getId() + "-" + conversation.targetId + "-" + Long.toString(
                System.currentTimeMillis(), 36);
        messageEntity.setMsId(s);
        message.setMessageid(s);
        // Only "text" messages put anything in the map, and the cast assumes text messages carry
        // TextMessageContent. Any other type serializes the empty map as "{}".
        Map map = new HashMap();
        if ("text".equals(msgtype)) {
            map.put("content", ((TextMessageContent) messageContent).getContent());
        }
        String json = new Gson().toJson(map);
        messageEntity.setContent(json);
        return messageEntity;
    }

    /**
     * 保存Message到数据库
     * @param message
     * @return
     */
    public MessageEntity saveMessageDb(Message message) {
        // Unlike getMessageEntity, this copies the id already on the message, so getMessageid must
        // be set before the call. It stores the raw content string and marks the row as Sending in
        // the Send direction.
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.setMsgType(message.getMsgtype());
        messageEntity.setMsId(message.getMessageid());
        messageEntity.setContent(message.getContent().getContent());
        messageEntity.setTargetId(String.valueOf(message.getTargetid()));
        messageEntity.setTime(System.currentTimeMillis());
        messageEntity.setSendId(String.valueOf(UserCacheUtil.getId()));
        messageEntity.setStatus(MessageStatus.Sending.value());
        messageEntity.setMessageDirection(MessageDirection.Send.value());
        messageEntity.setAvatar(message.conversation.avatar);
        messageEntity.setNickname(message.conversation.nickName);
        messageEntity.setConversationType(message.getConversation().type.getValue());
        //信息保存在数据库-messageEntity
        ManagerFactory.getInstance().getMessageManager().saveOrUpdate(messageEntity);
        //通知会话界面刷新
        EventBusUtils.post(new EventMessage<MessageEntity>(1007, messageEntity));
        //保存会话资料在数据库-ConversationEntity
        if (message.getConversation().type == Conversation.ConversationType.Single) {
            // The conversation row is derived from the saved message entity, so the conversation
            // list reflects the newest outgoing message.
            ManagerFactory.getInstance().getConversationManager().saveOrUpdate(
                    DbModelUtils.saveConversation(messageEntity));
            //通知会话列表刷新数据
            EventBusUtils.post(new EventMessage<Object>(1008));
        }
        // The returned entity is the object sendMsg's callback updates, which keeps database
        // status changes on this same record.
        return messageEntity;
    }

    public void sendMsg(final Message message, final MessageEntity messageEntity) {
        SendMsgCallbackListener sendMsgCallbackListener = new SendMsgCallbackListener() {
            @Override
            public void onSuccess(String onResponseMessage) {
                // The reply must be JSON with a "Cmd" field. A value other than "Success" or
                // "Error" leaves the status at Sending. A malformed reply, or a "Success" reply
                // without "Data", throws JSONException, is caught below, and also leaves the
                // status unchanged.
                try {
                    JSONObject pJSONObject = new JSONObject(onResponseMessage);
                    if (pJSONObject.optString("Cmd").equals("Success")) {
                        JSONObject pJSONData = new JSONObject(pJSONObject.getString("Data"));
                        // "Data" holds a JSON string keyed by user id. The value under the current
                        // user's id is stored as extra1.
                        String uuid = pJSONData.optString(String.valueOf(UserCacheUtil.getId()));
                        messageEntity.setExtra1(uuid);
                        ManagerFactory.getInstance().getMessageManager().updateStatus(messageEntity,
                                MessageStatus.Sent.value());
                    } else if (pJSONObject.optString("Cmd").equals("Error")) {
                        ManagerFactory.getInstance().getMessageManager().updateStatus(messageEntity,
                                MessageStatus.Send_Failure.value());
                    }
                } catch (JSONException pE) {
                    pE.printStackTrace();
                }
            }

            @Override
            public void onError() {
                // A transport-level failure marks the record Send_Failure, the same as an "Error"
                // reply.
                ManagerFactory.getInstance().getMessageManager().updateStatus(messageEntity,
                        MessageStatus.Send_Failure.value());
            }
        };
        // Only Single conversations go over the websocket, wrapped in a "Chat" envelope.
        // Customer_service messages are marked Sent at once without any network call, and other
        // conversation types keep their Sending status.
        if (message.conversation.type == Conversation.ConversationType.Single) {
            WebSocketServiceConnectManager.getInstance().sendText(
                    SocketMsgUtils.buildMessageStandard("Chat",
                            SocketMsgUtils.buildTextMessage(message)), sendMsgCallbackListener);
        } else if (message.conversation.type == Conversation.ConversationType.Customer_service) {
            ManagerFactory.getInstance().getMessageManager().updateStatus(messageEntity,
                    MessageStatus.Sent.value());
        }
    }

    //重发
    public void repeatMsg(UiMessage uiMessage) {
        //删除原来的元素
        deleteMessage(uiMessage);
        // The old row is deleted first and saved again under the same message id, so the resend
        // gets a new time and Sending status without leaving a duplicate row.
        MessageEntity messageEntity = saveMessageDb(uiMessage.message);
        sendMsg(uiMessage.message, messageEntity);
    }

    /**
     * 发送message消息
     *
     * @param message
     */
    public void sendTextMsg(final Message message) {
        MessageEntity messageEntity = saveMessageDb(message);
        sendMsg(message, messageEntity);
    }

    /**
     * 删除消息
     *
     * @param message
     */
    public void deleteMessage(UiMessage message) {
        // Rows are removed by message id, so every stored row carrying that id is affected.
        ManagerFactory.getInstance().getMessageManager()
                .deleteByMsgId(message.message.getMessageid());
    }
}
