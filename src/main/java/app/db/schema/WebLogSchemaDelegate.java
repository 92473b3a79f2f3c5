/*
 * Room's open-helper delegate for the web log database: it creates, drops, opens and validates its
 * single WebLogEvent table. On create, drop and open it walks the database's registered callbacks.
 * createAllTables also makes room_master_table and writes the identity hash row, which Room checks
 * on later opens. onOpen stores the connection and runs initOpenedDatabase before calling each
 * callback's onOpen. onValidateSchema builds the expected table description and compares it with
 * what SQLite reports for the table.
 */
package app.db.schema;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import kr.co.sysavan.ssweblog.db.WebLogDatabase_Impl;

import persistence.BaseDatabase;

/**
 * The web log database's schema (version 1, one table WebLogEvent): the web-log variant (0) of the
 * merged DatabaseSchemaDelegate, which keeps the others.
 */
public final class WebLogSchemaDelegate extends RoomOpenHelper.Delegate {
    public final BaseDatabase database;

    public WebLogSchemaDelegate(BaseDatabase database) {
        // RoomOpenHelper compares this version with the stored one to choose between creating,
        // migrating and opening the database.
        super(WebLogDatabase_Impl.version);
        this.database = database;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        // With AUTOINCREMENT and EntityInsertAdapter's nullif(?, 0), an event with id 0 gets a new
        // id above any used before. Ids of deleted rows are never handed out again, so deleting up
        // to an id cannot hit a later event.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WebLogEvent` (`event_json` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42, so running creation again overwrites
        // the hash instead of adding a row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '217838cb27a0abeb68556abca1943ace')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        int i = 0;
        BaseDatabase database = this.database;
        db.execSQL("DROP TABLE IF EXISTS `WebLogEvent`");
        int version = WebLogDatabase_Impl.version;
        BaseDatabase roomDatabase = (WebLogDatabase_Impl) database;
        ArrayList callbacks = roomDatabase.callbacks;
        // callbacks is null when none were registered, hence the guard; here each entry is only
        // read with getClass, and no callback method is called.
        if (callbacks != null) {
            int size = callbacks.size();
            for (; i < size; i++) {
                ((RoomDatabase.Callback) roomDatabase.callbacks.get(i)).getClass();
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        int i = 0;
        BaseDatabase database = this.database;
        int version = WebLogDatabase_Impl.version;
        BaseDatabase roomDatabase = (WebLogDatabase_Impl) database;
        ArrayList callbacks = roomDatabase.callbacks;
        if (callbacks != null) {
            int size = callbacks.size();
            for (; i < size; i++) {
                ((RoomDatabase.Callback) roomDatabase.callbacks.get(i)).getClass();
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        int i = 0;
        BaseDatabase database = (WebLogDatabase_Impl) this.database;
        int version = WebLogDatabase_Impl.version;
        // The connection is set and initOpenedDatabase runs before the loop below, so every
        // callback's onOpen comes after both steps.
        database.connection = db;
        ((WebLogDatabase_Impl) this.database).initOpenedDatabase(db);
        ArrayList callbacks = ((WebLogDatabase_Impl) this.database).callbacks;
        if (callbacks != null) {
            int size = callbacks.size();
            for (; i < size; i++) {
                ((RoomDatabase.Callback) ((WebLogDatabase_Impl) this.database).callbacks.get(i)).onOpen(db);
            }
        }
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Called before a migration runs.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public final ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        HashMap map = new HashMap<>(2);
        // The primary-key position is 0 for a column outside the key, and notNull is true
        // exactly for the columns created NOT NULL.
        map.put("event_json", new TableInfo.Column("event_json", "TEXT", true, 0, null, 1));
        // id is the first and only primary-key column, so its key position is 1, while event_json
        // has 0.
        map.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // The two empty sets say the table has no foreign keys and no indices, so a table with
        // either does not match.
        HashSet set = new HashSet<>(0);
        HashSet set1 = new HashSet<>(0);
        TableInfo expected = new TableInfo("WebLogEvent", map, set, set1);
        TableInfo found = TableInfo.read(db, "WebLogEvent");
        // On a mismatch the message shows both descriptions, for example an event_json column
        // without NOT NULL, and Room treats the false result as a failed validation.
        return !expected.equals(found)
                ? new ValidationResult(false,
                "WebLogEvent(kr.co.sysavan.ssweblog.db.entity.WebLogEvent).\n Expected:\n" + expected
                + "\n Found:\n" + found) : new ValidationResult(true, null);
    }
}
