// Part of the SQLCipher stand-in: an Android cursor seen as a net.sqlcipher.Cursor.
package net.sqlcipher.database;

import android.database.CursorWrapper;

import net.sqlcipher.Cursor;

final class SqlCipherCursor extends CursorWrapper implements Cursor {
    SqlCipherCursor(android.database.Cursor cursor) {
        super(cursor);
    }
}
