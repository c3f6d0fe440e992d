/*
 * Replacement for SQLCipher's cursor type (net.sqlcipher), whose native library can't load on a
 * JVM: a plain Android cursor under SQLCipher's name.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
