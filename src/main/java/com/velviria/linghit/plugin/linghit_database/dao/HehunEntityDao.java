/*
 * Maps HehunEntity objects to rows of the MMC_HEHUN_TABLE table for greenDAO, and maps rows back.
 * The static createTable and dropTable methods manage the table, which must exist before any
 * insert or query. On writes, bindValues copies each entity field into a prepared statement at a
 * fixed parameter position. On reads, readKey and the readEntity methods fetch columns from a
 * cursor at offset plus a fixed index. The column order in the CREATE statement, the Properties
 * ordinals, the bind positions and the cursor indices all describe one layout, so changing one of
 * them means changing all of them.
 */
package com.velviria.linghit.plugin.linghit_database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velviria.linghit.plugin.linghit_database.entity.HehunEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MMC_HEHUN_TABLE".
*/
public class HehunEntityDao extends AbstractDao<HehunEntity, Long> {

    /**
     * Same table name that createTable and dropTable write into their SQL; if it is renamed, those
     * literals must be renamed too.
     */
    public static final String TABLENAME = "MMC_HEHUN_TABLE";

    /**
     * Properties of entity HehunEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property ordinal is the column's index relative to the cursor offset in readEntity,
         * and is one less than its 1-based bind position in bindValues; for example, Id has
         * ordinal 0, cursor index offset + 0 and bind position 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The only column declared NOT NULL UNIQUE, so inserting a second row with the same
         * contactId breaks the table constraint and that insert fails.
         */
        public final static Property ContactId = new Property(1, String.class, "contactId", false, "MMC_CONTACTID");
        public final static Property MaleName = new Property(2, String.class, "maleName", false, "MMC_MALE_NAME");
        public final static Property MaleCalendarType = new Property(3, String.class, "maleCalendarType", false, "MMC_MALE_CALENDAR_TYPE");
        public final static Property MaleBirthday = new Property(4, String.class, "maleBirthday", false, "MMC_MALE_BIRTHDAY");
        public final static Property MaleUnixTime = new Property(5, Long.class, "maleUnixTime", false, "MMC_MALE_UNIX_TIME");
        public final static Property MaleDefaultHour = new Property(6, String.class, "maleDefaultHour", false, "MMC_MALE_DEFAULT_HOUR");
        public final static Property MaleTimeZone = new Property(7, Integer.class, "maleTimeZone", false, "MMC_MALE_TIME_ZONE");
        public final static Property FemaleName = new Property(8, String.class, "femaleName", false, "MMC_FEMALE_NAME");
        public final static Property FemaleCalendarType = new Property(9, String.class, "femaleCalendarType", false, "MMC_FEMALE_CALENDAR_TYPE");
        public final static Property FemaleBirthday = new Property(10, String.class, "femaleBirthday", false, "MMC_FEMALE_BIRTHDAY");
        public final static Property FemaleUnixTime = new Property(11, Long.class, "femaleUnixTime", false, "MMC_FEMALE_UNIX_TIME");
        public final static Property FemaleDefaultHour = new Property(12, String.class, "femaleDefaultHour", false, "MMC_FEMALE_DEFAULT_HOUR");
        public final static Property FemaleTimeZone = new Property(13, Integer.class, "femaleTimeZone", false, "MMC_FEMALE_TIME_ZONE");
        /**
         * Declared as Boolean but stored in an INTEGER column, written as 1 or 0 by bindValues and
         * read back with a non-zero test.
         */
        public final static Property IsExample = new Property(14, Boolean.class, "isExample", false, "MMC_EXAMPLE");
        public final static Property AppId = new Property(15, String.class, "appId", false, "MMC_APPID");
        public final static Property Extra = new Property(16, String.class, "extra", false, "MMC_EXTRA");
    };


    /**
     * Passes the table configuration and the owning session to AbstractDao, which then calls the
     * binding and reading methods below.
     */
    public HehunEntityDao(DaoConfig config, EntityDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Properties ordinals. AUTOINCREMENT on _id means SQLite
        // assigns a new key when the id is left NULL on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"MMC_HEHUN_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MMC_CONTACTID\" TEXT NOT NULL UNIQUE ," + // 1: contactId
                "\"MMC_MALE_NAME\" TEXT," + // 2: maleName
                "\"MMC_MALE_CALENDAR_TYPE\" TEXT," + // 3: maleCalendarType
                "\"MMC_MALE_BIRTHDAY\" TEXT," + // 4: maleBirthday
                "\"MMC_MALE_UNIX_TIME\" INTEGER," + // 5: maleUnixTime
                "\"MMC_MALE_DEFAULT_HOUR\" TEXT," + // 6: maleDefaultHour
                "\"MMC_MALE_TIME_ZONE\" INTEGER," + // 7: maleTimeZone
                "\"MMC_FEMALE_NAME\" TEXT," + // 8: femaleName
                "\"MMC_FEMALE_CALENDAR_TYPE\" TEXT," + // 9: femaleCalendarType
                "\"MMC_FEMALE_BIRTHDAY\" TEXT," + // 10: femaleBirthday
                "\"MMC_FEMALE_UNIX_TIME\" INTEGER," + // 11: femaleUnixTime
                "\"MMC_FEMALE_DEFAULT_HOUR\" TEXT," + // 12: femaleDefaultHour
                "\"MMC_FEMALE_TIME_ZONE\" INTEGER," + // 13: femaleTimeZone
                "\"MMC_EXAMPLE\" INTEGER," + // 14: isExample
                "\"MMC_APPID\" TEXT," + // 15: appId
                "\"MMC_EXTRA\" TEXT);"); // 16: extra
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MMC_HEHUN_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HehunEntity entity) {
        // The statement is reused for many entities, and a null field below is skipped rather than
        // bound. Clearing first makes every skipped parameter NULL; without it, a skipped
        // parameter would keep the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so the insert stores NULL in _id and SQLite picks
        // the key, which updateKeyAfterInsert then copies back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check because the column is NOT NULL, so a contactId is required
        // for every entity that is written.
        stmt.bindString(2, entity.getContactId());
 
        String maleName = entity.getMaleName();
        if (maleName != null) {
            stmt.bindString(3, maleName);
        }
 
        String maleCalendarType = entity.getMaleCalendarType();
        if (maleCalendarType != null) {
            stmt.bindString(4, maleCalendarType);
        }
 
        String maleBirthday = entity.getMaleBirthday();
        if (maleBirthday != null) {
            stmt.bindString(5, maleBirthday);
        }
 
        Long maleUnixTime = entity.getMaleUnixTime();
        if (maleUnixTime != null) {
            stmt.bindLong(6, maleUnixTime);
        }
 
        String maleDefaultHour = entity.getMaleDefaultHour();
        if (maleDefaultHour != null) {
            stmt.bindString(7, maleDefaultHour);
        }
 
        Integer maleTimeZone = entity.getMaleTimeZone();
        if (maleTimeZone != null) {
            // The Integer time zone is widened to long for binding and read back with getInt, so
            // any int value round-trips unchanged.
            stmt.bindLong(8, maleTimeZone);
        }
 
        String femaleName = entity.getFemaleName();
        if (femaleName != null) {
            stmt.bindString(9, femaleName);
        }
 
        String femaleCalendarType = entity.getFemaleCalendarType();
        if (femaleCalendarType != null) {
            stmt.bindString(10, femaleCalendarType);
        }
 
        String femaleBirthday = entity.getFemaleBirthday();
        if (femaleBirthday != null) {
            stmt.bindString(11, femaleBirthday);
        }
 
        Long femaleUnixTime = entity.getFemaleUnixTime();
        if (femaleUnixTime != null) {
            stmt.bindLong(12, femaleUnixTime);
        }
 
        String femaleDefaultHour = entity.getFemaleDefaultHour();
        if (femaleDefaultHour != null) {
            stmt.bindString(13, femaleDefaultHour);
        }
 
        Integer femaleTimeZone = entity.getFemaleTimeZone();
        if (femaleTimeZone != null) {
            stmt.bindLong(14, femaleTimeZone);
        }
 
        Boolean isExample = entity.getIsExample();
        if (isExample != null) {
            // Booleans become integers, so true binds 1 and false binds 0; a null Boolean leaves
            // the column NULL, which is a third state distinct from false.
            stmt.bindLong(15, isExample ? 1L: 0L);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(16, appId);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(17, extra);
        }
    }

    /**
     * Overload for the platform's own SQLiteStatement. It must use the same positions and null
     * handling as the DatabaseStatement version above, so any edit has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HehunEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getContactId());
 
        String maleName = entity.getMaleName();
        if (maleName != null) {
            stmt.bindString(3, maleName);
        }
 
        String maleCalendarType = entity.getMaleCalendarType();
        if (maleCalendarType != null) {
            stmt.bindString(4, maleCalendarType);
        }
 
        String maleBirthday = entity.getMaleBirthday();
        if (maleBirthday != null) {
            stmt.bindString(5, maleBirthday);
        }
 
        Long maleUnixTime = entity.getMaleUnixTime();
        if (maleUnixTime != null) {
            stmt.bindLong(6, maleUnixTime);
        }
 
        String maleDefaultHour = entity.getMaleDefaultHour();
        if (maleDefaultHour != null) {
            stmt.bindString(7, maleDefaultHour);
        }
 
        Integer maleTimeZone = entity.getMaleTimeZone();
        if (maleTimeZone != null) {
            stmt.bindLong(8, maleTimeZone);
        }
 
        String femaleName = entity.getFemaleName();
        if (femaleName != null) {
            stmt.bindString(9, femaleName);
        }
 
        String femaleCalendarType = entity.getFemaleCalendarType();
        if (femaleCalendarType != null) {
            stmt.bindString(10, femaleCalendarType);
        }
 
        String femaleBirthday = entity.getFemaleBirthday();
        if (femaleBirthday != null) {
            stmt.bindString(11, femaleBirthday);
        }
 
        Long femaleUnixTime = entity.getFemaleUnixTime();
        if (femaleUnixTime != null) {
            stmt.bindLong(12, femaleUnixTime);
        }
 
        String femaleDefaultHour = entity.getFemaleDefaultHour();
        if (femaleDefaultHour != null) {
            stmt.bindString(13, femaleDefaultHour);
        }
 
        Integer femaleTimeZone = entity.getFemaleTimeZone();
        if (femaleTimeZone != null) {
            stmt.bindLong(14, femaleTimeZone);
        }
 
        Boolean isExample = entity.getIsExample();
        if (isExample != null) {
            stmt.bindLong(15, isExample ? 1L: 0L);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(16, appId);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(17, extra);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's block, so a NULL _id returns null
        // rather than 0, which getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HehunEntity readEntity(Cursor cursor, int offset) {
        // offset shifts every column index, so with offset 5 the id is read from column 5 and
        // extra from column 21. contactId is read without an isNull check because its column is
        // NOT NULL. Every other column maps SQL NULL to a Java null instead of the 0 or empty
        // value a primitive getter would return.
        HehunEntity entity = new HehunEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // contactId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // maleName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // maleCalendarType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // maleBirthday
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // maleUnixTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // maleDefaultHour
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // maleTimeZone
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // femaleName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // femaleCalendarType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // femaleBirthday
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // femaleUnixTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // femaleDefaultHour
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // femaleTimeZone
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // isExample
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // appId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // extra
        );
        // Returns a newly built entity; the overload below fills an existing one instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HehunEntity entity, int offset) {
        // Overwrites every field of the given entity using the same column layout as the
        // constructor call above, so a field whose column is NULL is reset to null rather than
        // kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // No isNull check here either, since the schema forbids a NULL contactId.
        entity.setContactId(cursor.getString(offset + 1));
        entity.setMaleName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMaleCalendarType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMaleBirthday(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMaleUnixTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setMaleDefaultHour(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMaleTimeZone(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setFemaleName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFemaleCalendarType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFemaleBirthday(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFemaleUnixTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setFemaleDefaultHour(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFemaleTimeZone(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        // Any non-zero stored value counts as true, so a stored 2 reads as true and 0 reads as
        // false; NULL stays null.
        entity.setIsExample(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setAppId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExtra(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HehunEntity entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so a later update or delete through
        // this DAO can find the same row by its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HehunEntity entity) {
        // A null entity yields a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(HehunEntity entity) {
        // True once the entity has an id, either set by the caller, loaded from a row, or assigned
        // by updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Always true for this DAO, which fits how the three-argument readEntity and
        // updateKeyAfterInsert change the given entity in place through its setters.
        return true;
    }
    
}
