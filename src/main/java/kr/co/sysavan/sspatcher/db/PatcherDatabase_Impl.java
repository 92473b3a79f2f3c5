/*
 * Concrete Room database behind PatcherDatabase. It builds the SQLite open helper from the
 * configuration, tracks changes to the DownloadedFile and EventPopupRecord tables, and creates one
 * DAO of each kind per database object. The DAO getters use double-checked locking on volatile
 * fields, so each DAO is created once even when threads race. clearAllTables empties both tables
 * in one transaction, then checkpoints and compacts the file, and it must run off the main thread.
 * No type converters, auto-migration specs or auto-migrations are declared.
 */
package kr.co.sysavan.sspatcher.db;

import app.db.schema.PatcherSchemaDelegate;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.RoomOpenHelper;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;

import androidx.room.migration.Migration;

import kr.co.sysavan.sspatcher.db.dao.DownloadedFileDao;
import kr.co.sysavan.sspatcher.db.dao.EventPopupRecordDao;

import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PatcherDatabase_Impl extends PatcherDatabase {
    public volatile DownloadedFileDao _downloadedFileDao;

    public volatile EventPopupRecordDao _eventPopupRecordDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The schema delegate is the patcher variant (version 1), and the two hex strings are passed through
        // unchanged.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new PatcherSchemaDelegate(this),
                "91996c43266cfb4992ce44781d33b0d8", "c3de08fa826f524d3172aacfd72ef716");
        final Context _context = configuration.context;
        // A configuration without a context cannot build a helper, so this fails early instead of
        // passing null to the factory.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _config = new SupportSQLiteOpenHelper.Configuration(_context, configuration.name, _openCallback, false, false);
        // The factory from the configuration chooses the helper implementation, and the callback
        // wired in here runs the schema delegate when the database is created or opened.
        return configuration.sqliteOpenHelperFactory.create(_config);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The shadow-table and view maps are empty, so only the two named base tables are
        // observed, and observers of either table are invalidated when it changes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DownloadedFile","EventPopupRecord");
    }

    @Override
    public final Map getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO is registered with an empty converter list, so Room has no converters to check
        // for it.
        _typeConvertersMap.put(DownloadedFileDao.class, Collections.emptyList());
        _typeConvertersMap.put(EventPopupRecordDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final DownloadedFileDao getDownloadedFileDao() {
        // The fast path reads the volatile field without locking. Only a null result enters the
        // synchronized block, where the check is repeated so that two racing threads still create
        // a single DAO.
        if (_downloadedFileDao != null) {
            return _downloadedFileDao;
        } else {
            synchronized(this) {
                if(_downloadedFileDao == null) {
                    _downloadedFileDao = new DownloadedFileDao(this);
                }
                return _downloadedFileDao;
            }
        }
    }

    @Override
    public final EventPopupRecordDao getEventPopupRecordDao() {
        if (_eventPopupRecordDao != null) {
            return _eventPopupRecordDao;
        } else {
            synchronized(this) {
                // Same double-checked pattern as the DownloadedFile DAO, guarded by the same
                // monitor, this.
                if(_eventPopupRecordDao == null) {
                    _eventPopupRecordDao = new EventPopupRecordDao(this);
                }
                return _eventPopupRecordDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Deleting and vacuuming on the main thread is refused by this check.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction: either both tables are emptied, or, if a
            // statement throws, neither change is committed.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `DownloadedFile`");
            _db.execSQL("DELETE FROM `EventPopupRecord`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs in finally even after a failure. The checkpoint flushes the write-ahead
            // log into the main file. VACUUM is issued only when no outer transaction is still
            // open, because SQLite rejects VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
