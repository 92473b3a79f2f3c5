package app.db.schema;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Room's shared delete statement of a DAO, by kind (0: the WebLogEvent rows up to an id, bound as
 * parameter 1).
 */
public final class CheckoutFragment extends SharedSQLiteStatement {
    public final int kind;

    public CheckoutFragment(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM WebLogEvent WHERE id <= ?";
    }
}
