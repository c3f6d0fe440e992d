/*
 * Opens the database through the generated open helper and, when the platform calls onUpgrade for
 * an older schema version, hands the upgrade to MigrationHelper. The listener lets the migration
 * drop and recreate every table through LinghitDatabaseDaoMaster. The four DAO classes passed last
 * name the tables whose rows the migration carries across.
 */
package com.velviria.linghit.plugin.linghit_database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class DbOpenHelper extends LinghitDatabaseDaoMaster.LinghitDatabaseOpenHelper {

    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                LinghitDatabaseDaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                LinghitDatabaseDaoMaster.dropAllTables(db, ifExists);
            }
        }, ContactEntityDao.class,OrderEntityDao.class,HehunEntityDao.class,HehunOrderEntityDao.class);
    }
}
