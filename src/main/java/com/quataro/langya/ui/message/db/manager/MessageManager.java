package com.quataro.langya.ui.message.db.manager;

import com.quataro.langya.ui.message.conversation.message.model.UiMessage;
import com.quataro.langya.ui.message.db.bean.MessageEntity;
import com.quataro.langya.ui.message.db.bean.MessageEntityDao;
import com.quataro.langya.ui.message.message.core.MessageDirection;
import com.quataro.langya.utils.eventbus.EventBusUtils;
import com.quataro.langya.utils.eventbus.EventMessage;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Stored chat messages. A message is identified by its msId; saving one with a known msId
 * replaces the stored row.
 */
public class MessageManager {
    /** Messages per page of the chat history. */
    public static final int PAGE_SIZE = 20;

    private final MessageEntityDao dao;

    public MessageManager(MessageEntityDao dao) {
        this.dao = dao;
    }

    public MessageEntity queryByMsgId(String msId) {
        if (msId == null) {
            return null;
        }
        List<MessageEntity> list = dao.queryBuilder()
                .where(MessageEntityDao.Properties.MsId.eq(msId))
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    public void saveOrUpdate(MessageEntity entity) {
        if (entity == null) {
            return;
        }
        if (entity.getId() == null) {
            MessageEntity old = queryByMsgId(entity.getMsId());
            if (old != null) {
                entity.setId(old.getId());
            }
        }
        dao.insertOrReplace(entity);
    }

    /**
     * One page of a conversation, newest first: the messages sent to targetId and those received
     * from it. Page 0 holds the newest PAGE_SIZE messages.
     */
    public List<MessageEntity> queryByMessageIdWithPage(int conversationType, String targetId, int page) {
        QueryBuilder<MessageEntity> qb = dao.queryBuilder();
        return qb.where(MessageEntityDao.Properties.ConversationType.eq(conversationType))
                .whereOr(qb.and(MessageEntityDao.Properties.MessageDirection.eq(MessageDirection.Send.value()),
                                MessageEntityDao.Properties.TargetId.eq(targetId)),
                        qb.and(MessageEntityDao.Properties.MessageDirection.eq(MessageDirection.Receive.value()),
                                MessageEntityDao.Properties.SendId.eq(targetId)))
                .orderDesc(MessageEntityDao.Properties.Time, MessageEntityDao.Properties.Id)
                .offset(page * PAGE_SIZE)
                .limit(PAGE_SIZE)
                .list();
    }

    /**
     * The messages this user sent to userId.
     */
    public List<MessageEntity> queryMsgByUserId(String userId) {
        return dao.queryBuilder()
                .where(MessageEntityDao.Properties.TargetId.eq(userId),
                        MessageEntityDao.Properties.MessageDirection.eq(MessageDirection.Send.value()))
                .list();
    }

    /**
     * Stores the new status and posts 1009 with the updated message, so an open chat redraws it.
     */
    public void updateStatus(MessageEntity entity, int status) {
        if (entity == null) {
            return;
        }
        entity.setStatus(status);
        if (entity.getId() != null) {
            dao.update(entity);
        } else {
            saveOrUpdate(entity);
        }
        EventBusUtils.post(new EventMessage<>(1009, new UiMessage(UiMessage.parseMessage(entity))));
    }

    /**
     * Deletes the message and posts 1014 with its id, so an open chat removes it.
     */
    public void deleteByMsgId(String msId) {
        if (msId == null) {
            return;
        }
        List<MessageEntity> list = dao.queryBuilder()
                .where(MessageEntityDao.Properties.MsId.eq(msId))
                .list();
        dao.deleteInTx(list);
        EventBusUtils.post(new EventMessage<>(1014, msId));
    }
}
