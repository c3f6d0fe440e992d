/*
 * Keeps one lazily created manager that opens the encrypted MMCUSER.db database and holds a single
 * default EntityDaoSession, from which ContactRepository and OrderRepository both take their DAOs.
 */
package com.velviria.linghit.plugin.linghit_database.session;

import android.app.Activity;
import android.content.Context;

import com.velviria.linghit.plugin.linghit_database.dao.DbOpenHelper;
import com.velviria.linghit.plugin.linghit_database.dao.EntityDaoSession;
import com.velviria.linghit.plugin.linghit_database.dao.LinghitDatabaseDaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * 单例，持有加密数据库的 DaoMaster 与 DaoSession。
 */
public class DatabaseManager {
    private static volatile DatabaseManager instance;
    private LinghitDatabaseDaoMaster daoSession;
    private EntityDaoSession contactRepository;

    private static String dbName = "MMCUSER" + ".db";
    private DatabaseManager(Context context) {
        if (context instanceof Activity) {
            context = context.getApplicationContext();
        }

        // Opening the database happens inside the constructor, so the first getInstance call does
        // this work on the calling thread.
        DbOpenHelper helper = new DbOpenHelper(context, dbName, null);
        // 获取加密的可写数据库
        Database db = helper.getEncryptedWritableDb("MMC_LINGHIT_PLUGIN_DATEBASE");
        // daoSession holds the DaoMaster built on the encrypted database, and newDefaultSession
        // creates the one session handed out by getContactRepository.
        daoSession = new LinghitDatabaseDaoMaster(db);
        contactRepository = daoSession.newDefaultSession();
    }

    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(context);
                }
            }
        }
        return instance;
    }

    public EntityDaoSession getContactRepository() {
        return contactRepository;
    }

}
