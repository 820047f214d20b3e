package com.quataro.langya.ui.message.db.manager;

import com.quataro.langya.base.Constants;
import com.quataro.langya.ui.message.db.bean.SystemEntity;
import com.quataro.langya.ui.message.db.bean.SystemEntityDao;

import java.util.List;

/**
 * Stored notifications. cmd is the notification type (Constants.COMMENT, PRAISE, ...).
 */
public class SystemManager {
    /** Notifications per page. */
    public static final int PAGE_SIZE = 20;

    private final SystemEntityDao dao;

    public SystemManager(SystemEntityDao dao) {
        this.dao = dao;
    }

    /**
     * A null entity (a notification that could not be parsed) is ignored.
     */
    public void save(SystemEntity entity) {
        if (entity == null) {
            return;
        }
        dao.insertOrReplace(entity);
    }

    /**
     * One page of the notifications of a type, newest first. Page 0 holds the newest PAGE_SIZE.
     */
    public List<SystemEntity> querySystemEntityList(String type, int page) {
        return dao.queryBuilder()
                .where(SystemEntityDao.Properties.Cmd.eq(type))
                .orderDesc(SystemEntityDao.Properties.Time, SystemEntityDao.Properties.Id)
                .offset(page * PAGE_SIZE)
                .limit(PAGE_SIZE)
                .list();
    }

    /**
     * The stored new-fan notification of the follower userId, or null.
     */
    public SystemEntity querFansEntity(int userId) {
        List<SystemEntity> list = dao.queryBuilder()
                .where(SystemEntityDao.Properties.Cmd.eq(Constants.FANS),
                        SystemEntityDao.Properties.User_id.eq(userId))
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }
}
