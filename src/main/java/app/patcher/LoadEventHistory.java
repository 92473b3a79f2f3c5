/*
 * A suspend block that looks up one event's popup record by event id in the patcher database. It
 * follows the SuspendLambda shape: create copies the block for a new continuation, invoke creates
 * a copy and runs it, and invokeSuspend does the lookup in a single step with no suspension point.
 */
package app.patcher;

import kotlin.coroutines.Continuation;

import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.sspatcher.db.PatcherDatabase;

/** Reads an event's popup history from PatcherDatabase (null when it was never shown). */
public final class LoadEventHistory extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    private final PatcherEvent event;

    public LoadEventHistory(PatcherEvent event, Continuation completion) {
        super(2, completion);
        this.event = event;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new LoadEventHistory(event, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((LoadEventHistory) create(scope, (Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // The query runs on whatever thread resumes this block, because no dispatcher is chosen
        // here.
        return PatcherDatabase.get(AppContextHolder.getApplication()).getEventPopupRecordDao().get(event.eventId);
    }
}
