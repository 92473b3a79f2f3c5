package kr.co.sysavan.sspatcher.db;

import p0.DatabaseBase;

import r6.BundleItem;
import r6.EventPopupRecordDao;

/**
 * Abstract base; PatcherDatabase_Impl creates each DAO lazily the first time it is requested.
 */
public abstract class PatcherDatabase extends DatabaseBase {

    public static PatcherDatabase instance;

    public abstract BundleItem getDownloadedFileDao();

    public abstract EventPopupRecordDao getEventPopupRecordDao();

}
