/*
 * Keeps one history row per event id through Room. insert overwrites the row for an id in a
 * transaction. get reads that row back or returns null. Each field is bound to and read from a
 * column whose name differs from the field's name: showCount to exposed_count, okClickedAt to
 * okclick_count and lastShownAt to last_exposed_time.
 */
package kr.co.sysavan.sspatcher.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kr.co.sysavan.sspatcher.db.entity.EventPopupRecord;

/** The event popups' history (the DAO of PatcherDatabase, in the form Room generates). */
public final class EventPopupRecordDao {
    public final RoomDatabase database;
    private final EntityInsertionAdapter<EventPopupRecord> insertionAdapter;

    public EventPopupRecordDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<EventPopupRecord>(database) {
            @Override
            protected String createQuery() {
                // Because eventId is the primary key, saving a record for a known event replaces
                // the old counts. Callers pass the updated totals; nothing here adds to them.
                return "INSERT OR REPLACE INTO `EventPopupRecord` (`eventId`,`exposed_count`,`okclick_count`,`last_exposed_time`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, EventPopupRecord entity) {
                // Binding order must match the column list above, with slot 1 the key. Example: a
                // record (eventId "e1", 3, 1, t) fills slots 1 to 4 with "e1", 3, 1 and t.
                statement.bindString(1, entity.eventId);
                statement.bindLong(2, entity.showCount);
                statement.bindLong(3, entity.okClickedAt);
                statement.bindLong(4, entity.lastShownAt);
            }
        };
    }

    public void insert(EventPopupRecord record) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        // If insertion throws, setTransactionSuccessful is skipped and the finally block rolls the
        // write back.
        try {
            insertionAdapter.insert(record);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** The history of this event, or null when it was never shown. */
    public EventPopupRecord get(String eventId) {
        // One argument slot from Room's query pool; it is returned by release() in finally.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM EventPopupRecord WHERE eventId = ?", 1);
        query.bindString(1, eventId);
        database.assertNotSuspendingTransaction();
        // The cursor is read directly without copying, and no cancellation signal is given.
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // An empty result means no row exists for the id, and the method returns null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Each value is looked up by its column name; getColumnIndexOrThrow throws if the
            // table lacks a column.
            return new EventPopupRecord(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "eventId")),
                    cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "exposed_count")),
                    cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "okclick_count")),
                    cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "last_exposed_time")));
        } finally {
            // Closing happens in finally, so an exception while building the record still frees
            // the cursor.
            cursor.close();
            query.release();
        }
    }
}
