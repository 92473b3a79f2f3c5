/*
 * Holds the Room database for the patcher and exposes DAOs for downloaded files and event popup
 * records. get builds a single instance from the application context on first call, and every
 * later caller shares that instance.
 */
package kr.co.sysavan.sspatcher.db;

import android.content.Context;

import androidx.room.Room;

import persistence.BaseDatabase;

import kr.co.sysavan.sspatcher.db.dao.DownloadedFileDao;
import kr.co.sysavan.sspatcher.db.dao.EventPopupRecordDao;

public abstract class PatcherDatabase extends BaseDatabase {

    /**
     * Only get assigns this field, but because it is public it can also be read or replaced from
     * outside the lock.
     */
    public static PatcherDatabase instance;

    public abstract DownloadedFileDao getDownloadedFileDao();

    public abstract EventPopupRecordDao getEventPopupRecordDao();

    /** The one database of the patcher ("sspatcher_db"), opened on first use. */
    public static synchronized PatcherDatabase get(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), PatcherDatabase.class, "sspatcher_db").build();
        }
        return instance;
    }

}
