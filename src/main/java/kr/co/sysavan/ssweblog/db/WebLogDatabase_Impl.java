/*
 * Room's concrete database for the web log. createOpenHelper wraps the schema delegate in
 * RoomOpenHelper, createInvalidationTracker watches the WebLogEvent table, clearAllTables empties
 * that table, and webLogDao builds a single DAO holder on first call and returns it from then on.
 */
package kr.co.sysavan.ssweblog.db;

import java.util.HashMap;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.schema.WebLogDaoHolder;
import app.db.schema.WebLogDaoMixin;
import app.db.schema.WebLogSchemaDelegate;

/**
 * Room's implementation of WebLogDatabase (found by Room.databaseBuilder by its name): the open helper
 * with the schema delegate, the invalidation tracker and the DAO.
 */
public final class WebLogDatabase_Impl extends WebLogDatabase {
    public static final int version = 1;
    private volatile WebLogDaoHolder dao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper compares this identity hash with the one stored in the database file when
        // it opens it, so the hash has to change with the schema.
        RoomOpenHelper callback = new RoomOpenHelper(config, new WebLogSchemaDelegate(this), "217838cb27a0abeb68556abca1943ace");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views; WebLogEvent is the only table
        // tracked.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "WebLogEvent");
    }

    @Override
    public void clearAllTables() {
        // Room forbids this call on the main thread. The delete runs in one transaction, so it
        // commits whole or not at all.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `WebLogEvent`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public WebLogDaoMixin webLogDao() {
        // Double-checked locking: the volatile field lets readers skip the lock once it is set,
        // and the second check under the lock stops two threads from each building a holder.
        if (dao == null) {
            synchronized (this) {
                if (dao == null) {
                    dao = new WebLogDaoHolder(this);
                }
            }
        }
        return dao;
    }
}
