/*
 * Replacement for SQLCipher's database class (net.sqlcipher), whose native library can't load on
 * a JVM. It carries the members greenDAO's encrypted path calls over Android's own SQLite; the
 * database file is not encrypted and the password is not used.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.CursorWrapper;

public class SQLiteDatabase {

    /** SQLCipher's cursor factory type; the replacement hands cursors over as they are. */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** SQLCipher loads its native library here; Android's SQLite needs nothing. */
    public static void loadLibs(Context context) {
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public net.sqlcipher.Cursor rawQuery(String sql, String[] selectionArgs) {
        return new QueryCursor(db.rawQuery(sql, selectionArgs));
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(db.compileStatement(sql));
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public boolean inTransaction() {
        return db.inTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public boolean isDbLockedByCurrentThread() {
        return db.isDbLockedByCurrentThread();
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
    }

    private static final class QueryCursor extends CursorWrapper implements net.sqlcipher.Cursor {
        QueryCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
