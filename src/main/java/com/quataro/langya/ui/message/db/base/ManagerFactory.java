package com.quataro.langya.ui.message.db.base;

import com.quataro.langya.base.BaseApplication;
import com.quataro.langya.ui.message.db.manager.ConversationManager;
import com.quataro.langya.ui.message.db.manager.MessageManager;
import com.quataro.langya.ui.message.db.manager.SystemManager;

/**
 * 数据操作工厂
 */
public class ManagerFactory {
    private static ManagerFactory mInstance = null;
    private ConversationManager conversationManager;
    private MessageManager messageManager;
    private SystemManager systemManager;

    public static ManagerFactory getInstance() {
        if (mInstance == null) {
            synchronized (ManagerFactory.class) {
                if (mInstance == null) {
                    mInstance = new ManagerFactory();
                }
            }
        }
        return mInstance;
    }

    /**
     * 恢复工厂
     */
    public static void recoverDatabase() {
        mInstance = null;
        DBManager.recoverDatabase();
    }

    public synchronized ConversationManager getConversationManager() {
        if (conversationManager == null) {
            conversationManager = new ConversationManager(DBManager.getInstance(BaseApplication.getInstance()).getDaoSession().getConversationEntityDao());
        }
        return conversationManager;
    }

    public synchronized MessageManager getMessageManager() {
        if (messageManager == null) {
            messageManager = new MessageManager(DBManager.getInstance(BaseApplication.getInstance()).getDaoSession().getMessageEntityDao());
        }
        return messageManager;
    }

    public synchronized SystemManager getSystemManager() {
        if (systemManager == null) {
            systemManager = new SystemManager(DBManager.getInstance(BaseApplication.getInstance()).getDaoSession().getSystemEntityDao());
        }
        return systemManager;
    }


    public void destory() {
        if (mInstance != null) {
            mInstance = null;
            DBManager.getInstance(BaseApplication.getInstance()).closeDataBase();
        }
    }

}
