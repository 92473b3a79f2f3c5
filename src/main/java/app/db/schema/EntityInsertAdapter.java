package app.db.schema;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import kr.co.sysavan.ssweblog.db.entity.WebLogEvent;

/**
 * Room's shared insert statement of a DAO, by kind (0: a WebLogEvent; the id 0 lets the database
 * choose one).
 */
public final class EntityInsertAdapter extends EntityInsertionAdapter {
    public final int kind;

    public EntityInsertAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        return "INSERT OR ABORT INTO `WebLogEvent` (`event_json`,`id`) VALUES (?,nullif(?, 0))";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        WebLogEvent event = (WebLogEvent) entity;
        statement.bindString(1, event.jsonObject);
        statement.bindLong(2, event.id);
    }
}
