package com.quataro.langya.ui.message.db.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quataro.langya.ui.message.db.bean.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the chat database. On a schema upgrade the local tables are rebuilt; chat history and
 * notifications are local caches.
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, false);
    }
}
