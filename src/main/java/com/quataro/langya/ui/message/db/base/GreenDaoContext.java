package com.quataro.langya.ui.message.db.base;

import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.quataro.langya.base.BaseApplication;
import com.quataro.langya.utils.UserCacheUtil;

import java.io.File;

/**
 * Application context whose databases live in a folder of the signed-in user, so that each
 * account has its own chat history. ManagerFactory.recoverDatabase makes the next access open
 * the current user's file.
 */
public class GreenDaoContext extends ContextWrapper {

    public GreenDaoContext() {
        super(BaseApplication.getInstance());
    }

    @Override
    public File getDatabasePath(String name) {
        File dir = new File(getBaseContext().getDatabasePath(name).getParentFile(), "user_" + UserCacheUtil.getId());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
    }
}
