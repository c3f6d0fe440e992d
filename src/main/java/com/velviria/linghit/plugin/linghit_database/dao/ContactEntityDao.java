/*
 * Maps ContactEntity objects to rows of the MMC_CONTACT_TABLE SQLite table through greenDAO's
 * AbstractDao, keyed by an auto-incremented Long id. createTable and dropTable manage the schema,
 * the bindValues overloads write an entity into a prepared statement, and the readEntity overloads
 * rebuild an entity from a cursor. All of them rely on one column order, fixed by the ordinals in
 * Properties: column k is read at cursor offset+k and bound at statement index k+1. After an
 * insert, updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.velviria.linghit.plugin.linghit_database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velviria.linghit.plugin.linghit_database.entity.ContactEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MMC_CONTACT_TABLE".
 */
public class ContactEntityDao extends AbstractDao<ContactEntity, Long> {

    /**
     * The SQL strings in createTable and dropTable repeat this name literally, so a rename must
     * change all three places.
     */
    public static final String TABLENAME = "MMC_CONTACT_TABLE";

    /**
     * Properties of entity ContactEntity.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal must match the column position in createTable and the cursor offsets in
         * readEntity, and only Id is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ContactId = new Property(1, String.class, "contactId", false, "MMC_CONTACTID");
        public final static Property Name = new Property(2, String.class, "name", false, "MMC_NAME");
        public final static Property Gender = new Property(3, Integer.class, "gender", false, "MMC_GENDER");
        public final static Property CalendarType = new Property(4, String.class, "calendarType", false, "MMC_CALENDAR_TYPE");
        public final static Property Birthday = new Property(5, String.class, "birthday", false, "MMC_BIRTHDAY");
        /**
         * The umixTime field is stored in column MMC_UNIX_TIME.
         */
        public final static Property UmixTime = new Property(6, Long.class, "umixTime", false, "MMC_UNIX_TIME");
        public final static Property DefaultHour = new Property(7, String.class, "defaultHour", false, "MMC_DEFAULT_HOUR");
        public final static Property TimeZone = new Property(8, Integer.class, "timeZone", false, "MMC_TIME_ZONE");
        /**
         * Stored as INTEGER 1 or 0, since SQLite has no boolean type.
         */
        public final static Property IsExample = new Property(9, Boolean.class, "isExample", false, "MMC_EXAMPLE");
        public final static Property AppId = new Property(10, String.class, "appId", false, "MMC_APPID");
        public final static Property Extra = new Property(11, String.class, "extra", false, "MMC_EXTRA");
    }


    public ContactEntityDao(DaoConfig config, EntityDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "MMC_CONTACT_TABLE" (...), so running it against an existing table does nothing instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY it is SQLite's rowid, which updateKeyAfterInsert
        // relies on. MMC_CONTACTID is NOT NULL UNIQUE, so every stored contact needs a distinct,
        // non-null contactId.
        db.execSQL("CREATE TABLE " + constraint + "\"MMC_CONTACT_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MMC_CONTACTID\" TEXT NOT NULL UNIQUE ," + // 1: contactId
                "\"MMC_NAME\" TEXT," + // 2: name
                "\"MMC_GENDER\" INTEGER," + // 3: gender
                "\"MMC_CALENDAR_TYPE\" TEXT," + // 4: calendarType
                "\"MMC_BIRTHDAY\" TEXT," + // 5: birthday
                "\"MMC_UNIX_TIME\" INTEGER," + // 6: umixTime
                "\"MMC_DEFAULT_HOUR\" TEXT," + // 7: defaultHour
                "\"MMC_TIME_ZONE\" INTEGER," + // 8: timeZone
                "\"MMC_EXAMPLE\" INTEGER," + // 9: isExample
                "\"MMC_APPID\" TEXT," + // 10: appId
                "\"MMC_EXTRA\" TEXT);"); // 11: extra
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error; true makes it silent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MMC_CONTACT_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactEntity entity) {
        // Clearing first matters because the statement is reused. A null field is simply skipped
        // below, and only a cleared slot binds as SQL NULL rather than a value left over from the
        // previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, so SQLite assigns the next AUTOINCREMENT value on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check, matching the NOT NULL column, so callers must set contactId
        // before saving.
        stmt.bindString(2, entity.getContactId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(4, gender);
        }
 
        String calendarType = entity.getCalendarType();
        if (calendarType != null) {
            stmt.bindString(5, calendarType);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(6, birthday);
        }
 
        Long umixTime = entity.getUmixTime();
        if (umixTime != null) {
            stmt.bindLong(7, umixTime);
        }
 
        String defaultHour = entity.getDefaultHour();
        if (defaultHour != null) {
            stmt.bindString(8, defaultHour);
        }
 
        Integer timeZone = entity.getTimeZone();
        if (timeZone != null) {
            stmt.bindLong(9, timeZone);
        }
 
        Boolean isExample = entity.getIsExample();
        if (isExample != null) {
            // true binds 1, false binds 0, and null stays NULL.
            stmt.bindLong(10, isExample ? 1L : 0L);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(11, appId);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(12, extra);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but for Android's
     * SQLiteStatement. The two must be changed together, or rows would differ by statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getContactId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(4, gender);
        }
 
        String calendarType = entity.getCalendarType();
        if (calendarType != null) {
            stmt.bindString(5, calendarType);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(6, birthday);
        }
 
        Long umixTime = entity.getUmixTime();
        if (umixTime != null) {
            stmt.bindLong(7, umixTime);
        }
 
        String defaultHour = entity.getDefaultHour();
        if (defaultHour != null) {
            stmt.bindString(8, defaultHour);
        }
 
        Integer timeZone = entity.getTimeZone();
        if (timeZone != null) {
            stmt.bindLong(9, timeZone);
        }
 
        Boolean isExample = entity.getIsExample();
        if (isExample != null) {
            stmt.bindLong(10, isExample ? 1L: 0L);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(11, appId);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(12, extra);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of the entity's column block, so it is read at offset + 0; a NULL id
        // returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ContactEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the same code can read
        // a row whose columns come after others. Every column except the NOT NULL contactId is
        // null-checked. isExample turns any nonzero value into true, so a stored 1 gives true and
        // 0 gives false.
        ContactEntity entity = new ContactEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // contactId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // gender
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // calendarType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // birthday
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // umixTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // defaultHour
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // timeZone
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isExample
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // appId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // extra
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ContactEntity entity, int offset) {
        // Refreshes an existing object in place, overwriting all twelve fields, including id, from
        // the cursor.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContactId(cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCalendarType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBirthday(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUmixTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setDefaultHour(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTimeZone(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setIsExample(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setAppId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setExtra(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ContactEntity entity, long rowId) {
        // rowId equals _id because _id is INTEGER PRIMARY KEY. For example, the first insert into
        // an empty table gives rowId 1, which is stored as id 1 and returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ContactEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContactEntity entity) {
        // Unlike getKey, this dereferences entity, so the entity must not be null. An entity whose
        // id is still null returns false.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Declares to AbstractDao that entities of this type are updateable.
        return true;
    }
    
}
