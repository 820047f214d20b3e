/*
 * Reads and writes conversation-list rows through the greenDAO DAO it is given, finding a row by
 * the other user's id. saveOrUpdate uses that lookup to reuse a stored row's primary key, so
 * insertOrReplace overwrites the row instead of adding a second one for the same user. queryUnread
 * and clearUnread use the same lookup, and clearUnread posts event 1008 after writing the zeroed
 * count.
 */
package com.quataro.langya.ui.message.db.manager;

import android.database.Cursor;

import com.quataro.langya.ui.message.db.bean.ConversationEntity;
import com.quataro.langya.ui.message.db.bean.ConversationEntityDao;
import com.quataro.langya.utils.eventbus.EventBusUtils;
import com.quataro.langya.utils.eventbus.EventMessage;

import java.util.List;

/**
 * Rows of the conversation list, one per other user (userid).
 */
public class ConversationManager {
    private final ConversationEntityDao dao;

    public ConversationManager(ConversationEntityDao dao) {
        this.dao = dao;
    }

    /**
     * Returns the first row whose userid matches. Returns null when userId is null or nothing
     * matches; limit(1) means a duplicated userid still yields a single row.
     */
    public ConversationEntity queryByUserId(String userId) {
        if (userId == null) {
            return null;
        }
        List<ConversationEntity> list = dao.queryBuilder()
                .where(ConversationEntityDao.Properties.Userid.eq(userId))
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    public void saveOrUpdate(ConversationEntity entity) {
        if (entity == null) {
            return;
        }
        // Only an entity without an id is matched by userid; one that has an id is written under
        // that id as given. Example: a new entity for user "7" with a null id takes the id of the
        // stored row for "7" and replaces it.
        if (entity.getId() == null) {
            ConversationEntity old = queryByUserId(entity.getUserid());
            if (old != null) {
                entity.setId(old.getId());
            }
        }
        dao.insertOrReplace(entity);
    }

    /**
     * All conversations, the most recent first.
     */
    public List<ConversationEntity> queryAll() {
        return dao.queryBuilder()
                .orderDesc(ConversationEntityDao.Properties.MsgTime)
                .list();
    }

    /**
     * Unread count of the conversation with userId; 0 when there is none.
     */
    public int queryUnread(String userId) {
        ConversationEntity entity = queryByUserId(userId);
        return entity == null ? 0 : entity.getMsgUnreadCount();
    }

    /**
     * Sets the unread count of the conversation with userId to 0 and posts 1008.
     */
    public void clearUnread(String userId) {
        ConversationEntity entity = queryByUserId(userId);
        if (entity == null) {
            return;
        }
        entity.setMsgUnreadCount(0);
        // update writes by primary key, which the lookup filled in.
        dao.update(entity);
        EventBusUtils.post(new EventMessage<>(1008));
    }

    /**
     * Sum of the unread counts of all conversations.
     */
    public int queryTotalUnread() {
        // SUM always returns one row, holding NULL when the table is empty.
        Cursor cursor = dao.getDatabase().rawQuery("SELECT SUM(" + ConversationEntityDao.Properties.MsgUnreadCount.columnName
                + ") FROM " + ConversationEntityDao.TABLENAME, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            // Closing in finally releases the cursor even if reading it throws.
            cursor.close();
        }
    }
}
