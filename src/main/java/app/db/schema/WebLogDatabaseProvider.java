/*
 * Function0 that builds the ssweblog_db Room database from the application context; every invoke()
 * call builds a new WebLogDatabase, while instance is the one shared copy of this lambda.
 */
package app.db.schema;

import androidx.room.Room;

import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.ssweblog.db.WebLogDatabase;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class WebLogDatabaseProvider extends Lambda implements Function0 {

    public static final WebLogDatabaseProvider instance = new WebLogDatabaseProvider(0);

    @Override
    public final Object invoke() {
        return ((WebLogDatabase) Room.databaseBuilder(AppContextHolder.getApplication(), WebLogDatabase.class, "ssweblog_db").build());
    }

    public WebLogDatabaseProvider(int i) {
        super(i);
    }
}
