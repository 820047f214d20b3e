package com.quataro.langya.ui.message.db.base;

import android.content.Context;

import com.quataro.langya.ui.message.db.bean.DaoMaster;
import com.quataro.langya.ui.message.db.bean.DaoSession;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBManager {
    private static final String DB_NAME = "langya.db";//数据库名称
    private static DBManager mDbManager = null;
    private Context context;
    //数据库操作者
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private MySQLiteOpenHelper mHelper;

    /**
     * 构造方法
     */
    public DBManager(Context context) {
        this.context = context;
    }

    /**
     * 获取单例
     *
     * @return
     */
    public static DBManager getInstance(Context context) {
        if (mDbManager == null) {
            synchronized (DBManager.class) {
                if (mDbManager == null) {
                    mDbManager = new DBManager(context);
                }
            }
        }
        return mDbManager;
    }

    //恢复数据库操作者
    public static void recoverDatabase() {
        if (mDbManager != null) {
            mDbManager.closeDataBase();
        }
        mDbManager = null;
    }


    /**
     * 获取数据库会话
     */
    public synchronized DaoSession getDaoSession() {
        if (mDaoSession == null) {
            mDaoSession = getDaoMaster().newSession();
        }
        return mDaoSession;
    }

    public void setDebug(boolean flag) {
        QueryBuilder.LOG_SQL = flag;
        QueryBuilder.LOG_VALUES = flag;
    }

    /**
     * 关闭数据库
     */
    public synchronized void closeDataBase() {
        closeHelper();
        closeDaoSession();
        closeDaoMaster();
    }

    private DaoMaster getDaoMaster() {
        if (mDaoMaster == null) {
            mHelper = new MySQLiteOpenHelper(new GreenDaoContext(), DB_NAME, null);
            mDaoMaster = new DaoMaster(mHelper.getWritableDb());
        }
        return mDaoMaster;
    }

    private void closeDaoSession() {
        if (mDaoSession != null) {
            mDaoSession.clear();
            mDaoSession = null;
        }
    }

    private void closeHelper() {
        if (mHelper != null) {
            mHelper.close();
            mHelper = null;
        }
    }

    private void closeDaoMaster() {
        if (mDaoMaster != null) {
            mDaoMaster = null;
        }
    }
}
