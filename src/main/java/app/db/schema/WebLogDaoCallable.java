package app.db.schema;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kr.co.sysavan.ssweblog.db.entity.WebLogEvent;

/**
 * The web log DAO's statements, run by Room on its executors (the web-log kinds of the merged
 * MultiTaskCallable and CrashLogCallable): 0 inserts the events in second, 1 runs the query in
 * second, 2 deletes the events up to the id in second.
 */
public final class WebLogDaoCallable implements Callable {

    public final int kind;
    public final Object first;
    public final Object second;

    public WebLogDaoCallable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() {
        int index = 0;

        switch (this.kind) {
            // All events go in as one batch: setTransactionSuccessful is reached only after every insert
            // returns, and endTransaction runs on every path, so a throwing insert skips the commit.
            case 0: {
                WebLogDaoHolder holder = (WebLogDaoHolder)this.first;
                RoomDatabase a1 = holder.database;
                a1.beginTransaction();
                try {
                    EntityInsertAdapter b1 = holder.dao;
                    WebLogEvent[] c = (WebLogEvent[])this.second;
                    SupportSQLiteStatement g_ = b1.acquire();
                    try {
                        int length = c.length;
                        // Every event reuses the one statement object g_; an empty array still
                        // runs the commit and the end of the transaction.
                        for (; index < length; index++) {
                            b1.bind(g_, c[index]);
                            g_.executeInsert();
                        }
                    } finally {
                        // Hands g_ back even when an insert throws.
                        b1.release(g_);
                    }
                    a1.setTransactionSuccessful();
                } finally {
                    a1.endTransaction();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                RoomDatabase a1 = ((WebLogDaoHolder) this.first).database;
                RoomSQLiteQuery c = (RoomSQLiteQuery) this.second;
                Cursor cursor = a1.query(c);
                try {
                    // Column indexes are looked up by name once, not per row.
                    int i3 = CursorUtil.getColumnIndexOrThrow(cursor, "event_json");
                    int i4 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int count = cursor.getCount();
                    ArrayList list = new ArrayList(count);
                    while (cursor.moveToNext()) {
                        // A NULL event_json becomes a null string instead of an error; id is read
                        // as a long.
                        String s1 = cursor.isNull(i3) ? null : cursor.getString(i3);
                        long l1 = cursor.getLong(i4);
                        list.add(new WebLogEvent(l1, s1));
                    }
                    return list;
                } finally {
                    // The cursor is closed and the query released on every path, including
                    // when reading a row throws.
                    cursor.close();
                    c.release();
                }
            }
            default: {
                WebLogDaoHolder holder = (WebLogDaoHolder) this.first;
                CheckoutFragment c1 = holder.historyDao;
                SupportSQLiteStatement g_ = c1.acquire();
                g_.bindLong(1, (Long) this.second);
                RoomDatabase p = holder.database;
                p.beginTransaction();
                try {
                    g_.executeUpdateDelete();
                    p.setTransactionSuccessful();
                } finally {
                    p.endTransaction();
                    c1.release(g_);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
