/*
 * Binds the four DAO classes to one Database. The static helpers run each DAO's DDL in the same
 * fixed order, and the constructor registers each class so daoConfigMap holds a config per table.
 * Every session is built from that map over the same db, and the nested open helper creates the
 * tables on a fresh file.
 */
package com.velviria.linghit.plugin.linghit_database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the plugin's database: the schema of its four tables and the sessions over them.
 */
public class LinghitDatabaseDaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the master and to the open helper; SQLite compares it with the version stored
     * in the file on open, and raising it makes the subclass's onUpgrade run.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates all underlying tables. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ContactEntityDao.createTable(db, ifNotExists);
        OrderEntityDao.createTable(db, ifNotExists);
        HehunEntityDao.createTable(db, ifNotExists);
        HehunOrderEntityDao.createTable(db, ifNotExists);
    }

    /** Drops all underlying tables. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ContactEntityDao.dropTable(db, ifExists);
        OrderEntityDao.dropTable(db, ifExists);
        HehunEntityDao.dropTable(db, ifExists);
        HehunOrderEntityDao.dropTable(db, ifExists);
    }

    public LinghitDatabaseDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ContactEntityDao.class);
        registerDaoClass(OrderEntityDao.class);
        registerDaoClass(HehunEntityDao.class);
        registerDaoClass(HehunOrderEntityDao.class);
    }

    public EntityDaoSession newSession() {
        // Session scope caches loaded entities, so loading one row twice in a session returns the
        // same object.
        return new EntityDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public EntityDaoSession newSession(IdentityScopeType type) {
        return new EntityDaoSession(db, type, daoConfigMap);
    }

    public EntityDaoSession newDefaultSession() {
        return newSession();
    }

    /**
     * Creates the tables on first open; subclasses say what an upgrade does.
     */
    public static abstract class LinghitDatabaseOpenHelper extends DatabaseOpenHelper {
        public LinghitDatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is enough here, since onCreate runs only on a new database file where none of
            // the tables exist yet.
            createAllTables(db, false);
        }
    }
}
