/*
 * Writes and reads DownloadedFile rows by path through Room. insert replaces any row with the same
 * path inside a transaction. get runs a one-argument SELECT and builds the entity from the first
 * row. Both methods first check that the caller is not inside a suspending transaction.
 */
package kr.co.sysavan.sspatcher.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kr.co.sysavan.sspatcher.db.entity.DownloadedFile;

/** The stored patch files (the DAO of PatcherDatabase, in the form Room generates). */
public final class DownloadedFileDao {
    public final RoomDatabase database;
    private final EntityInsertionAdapter<DownloadedFile> insertionAdapter;

    public DownloadedFileDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DownloadedFile>(database) {
            @Override
            protected String createQuery() {
                // OR REPLACE: path is the primary key, so inserting a path that is already stored
                // overwrites its size, checksum and time instead of failing.
                return "INSERT OR REPLACE INTO `DownloadedFile` (`path`,`size`,`checksum`,`created_at`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, DownloadedFile entity) {
                // Slots are 1-based and follow the column order listed in the query above.
                statement.bindString(1, entity.path);
                statement.bindLong(2, entity.size);
                statement.bindString(3, entity.checksum);
                statement.bindLong(4, entity.createdAt);
            }
        };
    }

    public void insert(DownloadedFile file) {
        database.assertNotSuspendingTransaction();
        // The insert commits only if setTransactionSuccessful is reached; if the insert throws,
        // endTransaction in finally rolls it back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(file);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** The record of the file at this path, or null. */
    public DownloadedFile get(String path) {
        // Taken from Room's shared query pool with one argument slot and released in finally, so
        // the pool can reuse it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DownloadedFile WHERE path = ?", 1);
        query.bindString(1, path);
        database.assertNotSuspendingTransaction();
        // false: the cursor is not copied into memory; null: no cancellation signal.
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // No row for the path gives null. Because path is the key, at most one row matches.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Columns are found by name, so the column order of SELECT * does not matter. A
            // missing column throws.
            return new DownloadedFile(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "path")),
                    cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "size")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "checksum")),
                    cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "created_at")));
        } finally {
            // Runs even when a column lookup throws, so the cursor and the pooled query are always
            // given back.
            cursor.close();
            query.release();
        }
    }
}
