/*
 * Room-backed access to WebLogEvent rows: each method hands a WebLogDaoCallable, chosen by a kind
 * number and carrying this holder plus its argument, to CoroutinesRoom.execute on the shared
 * database. Inserts and deletes run inside a transaction; the read does not.
 */
package app.db.schema;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;

import kr.co.sysavan.ssweblog.db.WebLogDatabase_Impl;
import kr.co.sysavan.ssweblog.db.entity.WebLogEvent;

public final class WebLogDaoHolder implements WebLogDaoMixin {

    public final WebLogDatabase_Impl database;
    public final EntityInsertAdapter dao;
    public final CheckoutFragment historyDao;

    public WebLogDaoHolder(WebLogDatabase_Impl database) {
        this.database = database;
        this.dao = new EntityInsertAdapter(database, 0);
        this.historyDao = new CheckoutFragment(database, 0);
    }

    @Override
    public Object insert(WebLogEvent[] events, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new WebLogDaoCallable(0, this, events), continuation);
    }

    @Override
    public Object getLogs(int limit, Continuation continuation) {
        // Returns up to limit events in ascending id order, so limit 50 gives the 50 lowest ids;
        // the single placeholder is bound at index 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM WebLogEvent ORDER BY id LIMIT ?", 1);
        query.bindLong(1, limit);
        // The read runs outside a transaction with a cancellation signal, so cancelling the caller
        // can stop the query.
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new WebLogDaoCallable(1, this, query), continuation);
    }

    @Override
    public Object delete(long deleteEventLogId, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new WebLogDaoCallable(2, this, deleteEventLogId), continuation);
    }
}
