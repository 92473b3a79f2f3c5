package kr.co.sysavan.ssweblog.db;

import app.db.schema.WebLogDaoMixin;
import app.db.schema.WebLogDatabaseProvider;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import persistence.BaseDatabase;

/**
 * The web log's Room database "ssweblog_db" (one table, WebLogEvent), built once on first use.
 */
public abstract class WebLogDatabase extends BaseDatabase {
    public static final Lazy<WebLogDatabase> lazyInstance = LazyKt.lazy((Function0<WebLogDatabase>) WebLogDatabaseProvider.instance);

    public abstract WebLogDaoMixin webLogDao();
}
