// Stand-in for SQLCipher's net.sqlcipher.Cursor: the same contract as Android's Cursor.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
