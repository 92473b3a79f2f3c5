package persistence;

import java.util.ArrayList;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * A RoomDatabase as the app's schema delegates use it: they live outside the database class, so the
 * protected state they touch (the callbacks, the open connection, the start of the invalidation
 * tracker) is reached through these members.
 */
public abstract class BaseDatabase extends RoomDatabase {
    public ArrayList callbacks;
    public SupportSQLiteDatabase connection;

    @Override
    public void init(DatabaseConfiguration configuration) {
        super.init(configuration);
        callbacks = mCallbacks == null ? null : new ArrayList(mCallbacks);
    }

    public void initOpenedDatabase(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }
}
