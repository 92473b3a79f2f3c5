/*
 * Describes the patcher database to Room's open helper. It creates and drops the DownloadedFile
 * and EventPopupRecord tables and hands an opened connection to the database object and then to
 * its callbacks. It also checks that both stored tables match their expected columns. The drop,
 * create and open hooks all reach the same database field, cast to PatcherDatabase_Impl.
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

import kr.co.sysavan.sspatcher.db.PatcherDatabase_Impl;

import persistence.BaseDatabase;

/**
 * The patcher database's schema (version 1, tables DownloadedFile and EventPopupRecord): the patcher
 * variant (any but 0 and 1) of the merged DatabaseSchemaDelegate, which keeps the others.
 */
public final class PatcherSchemaDelegate extends RoomOpenHelper.Delegate {
    /**
     * The drop, create and open hooks cast this to PatcherDatabase_Impl, so any other BaseDatabase
     * subclass fails with a ClassCastException in the first of them.
     */
    public final BaseDatabase database;

    public PatcherSchemaDelegate(BaseDatabase database) {
        // The 1 passed up is the schema version this delegate describes.
        super(1);
        this.database = database;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        // path is the only primary key and every column is NOT NULL, which is what
        // onValidateSchema expects to read back.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadedFile` (`path` TEXT NOT NULL, `size` INTEGER NOT NULL, `checksum` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`path`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `EventPopupRecord` (`eventId` TEXT NOT NULL, `exposed_count` INTEGER NOT NULL, `okclick_count` INTEGER NOT NULL, `last_exposed_time` INTEGER NOT NULL, PRIMARY KEY(`eventId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash covers only DownloadedFile and EventPopupRecord. Adding a table to
        // this branch needs a new hash and a matching check in onValidateSchema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '91996c43266cfb4992ce44781d33b0d8')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        int i = 0;
        BaseDatabase database = this.database;
        // Only the two patcher tables are dropped. room_master_table is left for the next
        // create to overwrite.
        db.execSQL("DROP TABLE IF EXISTS `DownloadedFile`");
        db.execSQL("DROP TABLE IF EXISTS `EventPopupRecord`");
        BaseDatabase roomDatabase = (PatcherDatabase_Impl) database;
        ArrayList callbacks = roomDatabase.callbacks;
        if (callbacks != null) {
            int size = callbacks.size();
            for (; i < size; i++) {
                ((RoomDatabase.Callback) roomDatabase.callbacks.get(i)).getClass();
            }
        }
    }

    /**
     * Apart from walking the registered callbacks, nothing happens on creation; the tables
     * themselves come from createAllTables.
     */
    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        int i = 0;
        BaseDatabase roomDatabase = (PatcherDatabase_Impl) database;
        ArrayList callbacks = roomDatabase.callbacks;
        if (callbacks != null) {
            int size = callbacks.size();
            for (; i < size; i++) {
                ((RoomDatabase.Callback) roomDatabase.callbacks.get(i)).getClass();
            }
        }
    }

    /**
     * The connection is stored before initOpenedDatabase runs. Each callback's onOpen then runs in
     * list order with the same connection, and a null list skips them.
     */
    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        int i = 0;
        ((PatcherDatabase_Impl) this.database).connection = db;
        ((PatcherDatabase_Impl) this.database).initOpenedDatabase(db);
        ArrayList callbacks = ((PatcherDatabase_Impl) this.database).callbacks;
        if (callbacks != null) {
            int size = callbacks.size();
            for (; i < size; i++) {
                ((RoomDatabase.Callback) ((PatcherDatabase_Impl) this.database).callbacks.get(i)).onOpen(db);
            }
        }
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes Room's FTS sync triggers before a migration; neither table created here is an
        // FTS table, so this is only the general pre-migrate step.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public final ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // DownloadedFile is keyed by path alone, so only path has a primary-key position
        // of 1.
        HashMap map = new HashMap<>(4);
        // The Column arguments are name, type, not-null, primary-key position, default value and
        // origin; position 1 marks path as the first and only key column.
        map.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, 1));
        map.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
        map.put("checksum", new TableInfo.Column("checksum", "TEXT", true, 0, null, 1));
        map.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        // Both tables expect no foreign keys and no indices, so a found table with either one
        // fails the equality check.
        HashSet set = new HashSet<>(0);
        HashSet set1 = new HashSet<>(0);
        TableInfo downloadedFileExpected = new TableInfo("DownloadedFile", map, set, set1);
        // TableInfo.read reads the live table, so a missing table comes back with no columns and
        // fails the comparison.
        TableInfo downloadedFileFound = TableInfo.read(db, "DownloadedFile");
        ValidationResult result;
        // EventPopupRecord is checked only after DownloadedFile matches. A DownloadedFile
        // mismatch hides any EventPopupRecord difference.
        if (!downloadedFileExpected.equals(downloadedFileFound)) {
            // The message holds both table descriptions, so a failed open shows the expected and
            // found columns side by side.
            result = new ValidationResult(false,
                    "DownloadedFile(kr.co.sysavan.sspatcher.db.entity.DownloadedFile).\n Expected:\n"
                    + downloadedFileExpected + "\n Found:\n" + downloadedFileFound);
        } else {
            HashMap map1 = new HashMap<>(4);
            // eventId is the sole primary key. The three counters and the time are all NOT
            // NULL.
            map1.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 1, null, 1));
            map1.put("exposed_count", new TableInfo.Column("exposed_count", "INTEGER", true, 0, null, 1));
            map1.put("okclick_count", new TableInfo.Column("okclick_count", "INTEGER", true, 0, null, 1));
            map1.put("last_exposed_time", new TableInfo.Column("last_exposed_time", "INTEGER", true, 0, null, 1));
            HashSet set2 = new HashSet<>(0);
            HashSet set3 = new HashSet<>(0);
            TableInfo eventPopupRecordExpected = new TableInfo("EventPopupRecord", map1, set2, set3);
            TableInfo eventPopupRecordFound = TableInfo.read(db, "EventPopupRecord");
            // The result is valid, with no message, only when both tables match.
            result = !eventPopupRecordExpected.equals(eventPopupRecordFound)
                    ? new ValidationResult(false,
                    "EventPopupRecord(kr.co.sysavan.sspatcher.db.entity.EventPopupRecord).\n Expected:\n"
                    + eventPopupRecordExpected + "\n Found:\n" + eventPopupRecordFound) : new ValidationResult(true, null);
        }
        return result;
    }
}
