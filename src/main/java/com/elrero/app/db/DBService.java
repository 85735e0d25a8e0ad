/*
 * Keeps one process-wide greenDAO session over the database file named by DB_NAME, opened on the
 * first getInstance call, and hands out the DAO for HxUser records. The constructor chains helper,
 * writable database, DaoMaster and session, so every caller shares the same connection and
 * identity scope.
 */
package com.elrero.app.db;

import android.database.sqlite.SQLiteDatabase;

import com.elrero.app.application.MyApplication;
import com.elrero.app.domain.greendao.DaoMaster;
import com.elrero.app.domain.greendao.DaoSession;
import com.elrero.app.domain.greendao.HxUserDao;

public class DBService {

    private final String DB_NAME = "wxun_greendb";
    DaoMaster.DevOpenHelper mDbHelper;

    SQLiteDatabase sqLiteDatabase;

    DaoMaster mDaoMaster;

    DaoSession mDaoSession;

        private static DBService instance = null;

        /**
         * Synchronized so two threads asking at once cannot open the database twice.
         */
        public static synchronized DBService getInstance() {
            if (instance == null) {
                instance = new DBService();
            }
            return instance;
        }

        private DBService() {
            mDbHelper = new DaoMaster.DevOpenHelper(
                    MyApplication.getInstance(), DB_NAME, null);
            sqLiteDatabase = mDbHelper.getWritableDatabase();
            mDaoMaster = new DaoMaster(sqLiteDatabase);
            mDaoSession = mDaoMaster.newSession();
        }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public HxUserDao getUserDao() {
        return getInstance().getDaoSession().getHxUserDao();
    }

}
