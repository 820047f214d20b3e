package com.quataro.langya.ui.message.db;

import com.quataro.langya.base.Constants;
import com.quataro.langya.http.socket.ReceiveSocketMsgBean;
import com.quataro.langya.ui.message.activity.ConversationActivity;
import com.quataro.langya.ui.message.conversation.message.model.UiMessage;
import com.quataro.langya.ui.message.db.base.LocalDataListener;
import com.quataro.langya.ui.message.db.base.ManagerFactory;
import com.quataro.langya.ui.message.db.bean.ConversationEntity;
import com.quataro.langya.ui.message.db.bean.MessageEntity;
import com.quataro.langya.ui.message.message.core.MessageDirection;
import com.quataro.langya.ui.message.message.core.MessageStatus;
import com.quataro.langya.ui.message.message.model.Conversation;
import com.quataro.langya.utils.RxSchedulers;
import com.quataro.langya.utils.UserCacheUtil;
import com.quataro.langya.utils.eventbus.EventBusUtils;
import com.quataro.langya.utils.eventbus.EventMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据模型，包括各种数据库插入、联查等逻辑
 */
public class DbModelUtils {

    /**
     * 分页查询聊天记录
     *
     * @param conversationType
     * @param targetId
     * @param page
     * @param listener
     */
    public static void queryMessageList(int conversationType, String targetId, int page, LocalDataListener<List<UiMessage>> listener) {
        Observable.create(new ObservableOnSubscribe<List<UiMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<UiMessage>> emitter) throws Exception {
                List<MessageEntity> data = ManagerFactory.getInstance().getMessageManager().queryByMessageIdWithPage(conversationType, targetId, page);
                ArrayList<UiMessage> uiMessages = new ArrayList<>();
                for (MessageEntity messageEntity : data) {
                    UiMessage uiMessage = new UiMessage(UiMessage.parseMessage(messageEntity));
                    uiMessages.add(uiMessage);
                }
                Collections.reverse(uiMessages);
                emitter.onNext(uiMessages);
            }
        })
                .compose(RxSchedulers.io_main())
                .subscribe(messages -> {
                    listener.success(messages);
                }, throwable -> {
                    System.out.print("error");
                }, () -> System.out.print("complete"));
    }

    /**
     * 插入一条接收的消息
     * 包括普通单聊消息
     *
     * @param receiveSocketMsgBean
     * @param listener
     */
    public static void saveReceiveMessage(ReceiveSocketMsgBean receiveSocketMsgBean, LocalDataListener<ConversationEntity> listener) {

        //解析消息
        MessageEntity messageEntity = resolveMessage(receiveSocketMsgBean);
        if ("".equals(messageEntity.getMsgType())) {
            return;
        }
        //更新会话
        ConversationEntity conversationEntity = saveConversation(messageEntity);

        //插入消息
        ManagerFactory.getInstance().getMessageManager().saveOrUpdate(messageEntity);
        EventBusUtils.post(new EventMessage<>(1007, messageEntity));
        //插入会话
        ManagerFactory.getInstance().getConversationManager().saveOrUpdate(conversationEntity);
        EventBusUtils.post(new EventMessage<>(1008));

        //监听结果
        if (listener != null) {
            listener.success(conversationEntity);
        }

    }

    /**
     * 主动插入一条接收的人工客服消息
     *
     * @param content
     * @param conversation
     * @param msgId
     */
    public static void saveCustomerServiceMessage(String content, Conversation conversation, String msgId) {

        MessageEntity messageEntity = new MessageEntity();
        messageEntity.setMsgType("CustomerService");
        messageEntity.setContent(content);
        messageEntity.setTime(System.currentTimeMillis());
        messageEntity.setSendId(String.valueOf(conversation.targetId));
        messageEntity.setAvatar(conversation.avatar);
        messageEntity.setNickname(conversation.nickName);
        messageEntity.setTargetId(String.valueOf(UserCacheUtil.getId()));
        messageEntity.setStatus(MessageStatus.Unread.value());
        messageEntity.setMessageDirection(MessageDirection.Receive.value());
        messageEntity.setConversationType(Conversation.ConversationType.Customer_service.getValue());
        messageEntity.setMsId(msgId);

        if (messageEntity.getMsgType() == "") {
            return;
        }

        //插入消息
        ManagerFactory.getInstance().getMessageManager().saveOrUpdate(messageEntity);
        EventBusUtils.post(new EventMessage<>(1007, messageEntity));
    }

    //解析消息
    public static MessageEntity resolveMessage(ReceiveSocketMsgBean bean) {
        MessageEntity messageEntity = null;
        try {
            messageEntity = new MessageEntity();

            JSONObject jsonObject = new JSONObject(bean.getData());

            messageEntity.setMsgType(jsonObject.optString("type"));
            messageEntity.setExtra1(jsonObject.optString("id"));
            messageEntity.setContent(jsonObject.optString("content"));
            messageEntity.setTime(jsonObject.optLong("time") * 1000);

            JSONObject jsonSendUser = new JSONObject(jsonObject.optString("send_user"));
            messageEntity.setSendId(String.valueOf(jsonSendUser.optString("id")));
            messageEntity.setAvatar(jsonSendUser.optString("avatar"));
            messageEntity.setNickname(jsonSendUser.optString("nickname"));
            messageEntity.setTargetId(String.valueOf(UserCacheUtil.getId()));
            messageEntity.setStatus(MessageStatus.Unread.value());
            messageEntity.setMessageDirection(MessageDirection.Receive.value());
            messageEntity.setConversationType(Conversation.ConversationType.Single.getValue());

            String msId = messageEntity.getSendId() + "-" + messageEntity.getTargetId() + "-" + Long.toString(System.currentTimeMillis(), 36);

            messageEntity.setMsId(msId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messageEntity;
    }

    /**
     * 解析人工客服消息
     *
     * @param bean
     * @return
     */
    public static MessageEntity resolveCustomerServiceMessage(ReceiveSocketMsgBean bean) {
        MessageEntity messageEntity = null;
        try {
            messageEntity = new MessageEntity();
            JSONObject jsonObject = new JSONObject(bean.getData());

            messageEntity.setContent(jsonObject.optString("content"));
            messageEntity.setTime(System.currentTimeMillis());
            messageEntity.setSendId(Constants.Customer_Service_Id);
            messageEntity.setTargetId(String.valueOf(UserCacheUtil.getId()));
            messageEntity.setMessageDirection(MessageDirection.Receive.value());
            messageEntity.setStatus(MessageStatus.Unread.value());
            messageEntity.setConversationType(Conversation.ConversationType.Customer_service.getValue());

            String msId = messageEntity.getSendId() + "-" + messageEntity.getTargetId() + "-" + Long.toString(System.currentTimeMillis(), 36);

            messageEntity.setMsId(msId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messageEntity;
    }

    /**
     * 根据消息生成或更新会话（单聊会话按对方用户ID查找已有会话）
     *
     * @param messageEntity
     * @return
     */
    public static ConversationEntity saveConversation(MessageEntity messageEntity) {
        ConversationEntity conversationEntity = null;

        if (messageEntity.getConversationType() == Conversation.ConversationType.Single.getValue()) {
            if (messageEntity.getMessageDirection() == MessageDirection.Receive.value()) {
                conversationEntity = ManagerFactory.getInstance().getConversationManager().queryByUserId(messageEntity.getSendId());
            } else {
                conversationEntity = ManagerFactory.getInstance().getConversationManager().queryByUserId(messageEntity.getTargetId());
            }
        }

        if (conversationEntity == null) {
            conversationEntity = new ConversationEntity();
        }

        if (messageEntity.getConversationType() == Conversation.ConversationType.Single.getValue()) {
            conversationEntity.setAvatar(messageEntity.getAvatar());
            conversationEntity.setUsername(messageEntity.getNickname());
        }
        conversationEntity.setMsgTime(messageEntity.getTime());
        conversationEntity.setConversationType(String.valueOf(messageEntity.getConversationType()));
        conversationEntity.setMsgType(String.valueOf(messageEntity.getMsgType()));
        conversationEntity.setMsgStatus(messageEntity.getStatus());
        conversationEntity.setMsg(messageEntity.getContent());

        if (messageEntity.getConversationType() == Conversation.ConversationType.Single.getValue()) {
            if (messageEntity.getMessageDirection() == MessageDirection.Receive.value()) {
                conversationEntity.setUserid(messageEntity.getSendId());
            } else {
                conversationEntity.setUserid(messageEntity.getTargetId());
            }
        }

        if (messageEntity.getMessageDirection() == MessageDirection.Receive.value()) {
            //若正在聊天界面，则不更新unread
            if (ConversationActivity.isOpen) {
                if (messageEntity.getConversationType() == Conversation.ConversationType.Single.getValue()) {
                    if (ConversationActivity.targetId.equals(messageEntity.getSendId())) {
                        //通知聊天界面更新
                        EventBusUtils.post(new EventMessage<>(1010, messageEntity));
                    } else {
                        conversationEntity.setMsgUnreadCount(ManagerFactory.getInstance().getConversationManager().queryUnread(messageEntity.getSendId()) + 1);
                    }
                }
            } else {
                conversationEntity.setMsgUnreadCount(ManagerFactory.getInstance().getConversationManager().queryUnread(messageEntity.getSendId()) + 1);
            }
        }

        return conversationEntity;
    }

}
