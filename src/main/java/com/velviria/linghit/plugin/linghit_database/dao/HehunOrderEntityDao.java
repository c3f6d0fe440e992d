/*
 * Maps HehunOrderEntity objects to rows of an eleven-column SQLite table for greenDAO. The same
 * column order appears in four places and must move together: the Properties ordinals, the CREATE
 * TABLE statement, the 1-based bind positions (ordinal plus one) and the cursor reads at offset
 * plus ordinal. Null fields are written as SQL NULL and read back as null. The _id key is assigned
 * by SQLite on insert and copied back into the entity.
 */
package com.velviria.linghit.plugin.linghit_database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velviria.linghit.plugin.linghit_database.entity.HehunOrderEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MMC_HEHUN_ORDER_TABLE".
 */
public class HehunOrderEntityDao extends AbstractDao<HehunOrderEntity, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "MMC_HEHUN_ORDER_TABLE";

    /**
     * Properties of entity HehunOrderEntity.
     */
    public static class Properties {
        /**
         * The first argument is the column's position, true marks the primary key, and the last is
         * the SQL column name used in queries built from these properties.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * UNIQUE in the schema: a second row with the same non-null orderId fails on insert, while
         * several rows may hold null.
         */
        public final static Property OrderId = new Property(1, String.class, "orderId", false, "MMC_ORDERID");
        public final static Property ContactId = new Property(2, String.class, "contactId", false, "MMC_CONTACTID");
        public final static Property Title = new Property(3, String.class, "title", false, "MMC_TITLE");
        public final static Property Content = new Property(4, String.class, "content", false, "MMC_CONTENT");
        public final static Property Service = new Property(5, String.class, "service", false, "MMC_SERVICE");
        public final static Property ExtendInfo = new Property(6, String.class, "extendInfo", false, "MMC_EXTEND_INFO");
        /**
         * Held as Long so a missing value stays null rather than 0.
         */
        public final static Property CreateDate = new Property(7, Long.class, "createDate", false, "MMC_CREATE_DATE");
        public final static Property PurchaseDate = new Property(8, Long.class, "purchaseDate", false, "MMC_PURCHASE_DATE");
        public final static Property AppId = new Property(9, String.class, "appId", false, "MMC_APPID");
        public final static Property Extra = new Property(10, String.class, "extra", false, "MMC_EXTRA");
    }

    public HehunOrderEntityDao(DaoConfig config, EntityDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table; with false SQLite
        // reports an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row, so new ids only grow.
        db.execSQL("CREATE TABLE " + constraint + "\"MMC_HEHUN_ORDER_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MMC_ORDERID\" TEXT UNIQUE ," + // 1: orderId
                "\"MMC_CONTACTID\" TEXT," + // 2: contactId
                "\"MMC_TITLE\" TEXT," + // 3: title
                "\"MMC_CONTENT\" TEXT," + // 4: content
                "\"MMC_SERVICE\" TEXT," + // 5: service
                "\"MMC_EXTEND_INFO\" TEXT," + // 6: extendInfo
                "\"MMC_CREATE_DATE\" INTEGER," + // 7: createDate
                "\"MMC_PURCHASE_DATE\" INTEGER," + // 8: purchaseDate
                "\"MMC_APPID\" TEXT," + // 9: appId
                "\"MMC_EXTRA\" TEXT);"); // 10: extra
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table is an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MMC_HEHUN_ORDER_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HehunOrderEntity entity) {
        // Needed because null fields are skipped below; clearing first leaves them NULL instead of
        // the values bound for the previous entity on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so an insert lets SQLite choose the next row id, which
        // updateKeyAfterInsert then stores.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String orderId = entity.getOrderId();
        if (orderId != null) {
            // Positions are 1-based, one more than the property ordinal: orderId is ordinal 1 and
            // is bound at 2.
            stmt.bindString(2, orderId);
        }

        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(3, contactId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String service = entity.getService();
        if (service != null) {
            stmt.bindString(6, service);
        }

        String extendInfo = entity.getExtendInfo();
        if (extendInfo != null) {
            stmt.bindString(7, extendInfo);
        }

        // Dates use bindLong to match their INTEGER columns and are read back with getLong.
        Long createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(8, createDate);
        }

        Long purchaseDate = entity.getPurchaseDate();
        if (purchaseDate != null) {
            stmt.bindLong(9, purchaseDate);
        }

        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(10, appId);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            // Extra takes the last of eleven positions; a new column needs a new position here, in
            // the other bindValues and in both readers.
            stmt.bindString(11, extra);
        }

    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HehunOrderEntity entity) {
        // Same binding for the platform SQLiteStatement; the two overloads must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(2, orderId);
        }

        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(3, contactId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String service = entity.getService();
        if (service != null) {
            stmt.bindString(6, service);
        }

        String extendInfo = entity.getExtendInfo();
        if (extendInfo != null) {
            stmt.bindString(7, extendInfo);
        }

        Long createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(8, createDate);
        }

        Long purchaseDate = entity.getPurchaseDate();
        if (purchaseDate != null) {
            stmt.bindLong(9, purchaseDate);
        }

        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(10, appId);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(11, extra);
        }

    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row: 0 for a plain query, larger when
        // the entity follows another table's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HehunOrderEntity readEntity(Cursor cursor, int offset) {
        // Each SQL NULL becomes null, so a missing date is null rather than 0 and a missing string
        // null rather than empty.
        HehunOrderEntity entity = new HehunOrderEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contactId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // service
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // extendInfo
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // createDate
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // purchaseDate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // appId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // extra
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HehunOrderEntity entity, int offset) {
        // Refreshes an existing instance in place, reading the same columns as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContactId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setService(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExtendInfo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateDate(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setPurchaseDate(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setAppId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExtra(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(HehunOrderEntity entity, long rowId) {
        // Stores the row id SQLite assigned, so later updates and deletes of this object find its
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HehunOrderEntity entity) {
        // Null-safe, unlike hasKey, which needs a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HehunOrderEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO the entity can be changed in place, which the setter-based readEntity
        // relies on.
        return true;
    }

}
