package app.patcher;

import kotlin.coroutines.Continuation;

import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.sspatcher.db.PatcherDatabase;

/** Reads an event's popup history from PatcherDatabase (null when it was never shown). */
public final class LoadEventHistory extends m5.g_2 implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    private final PatcherEvent event;

    public LoadEventHistory(PatcherEvent event, Continuation completion) {
        super(2, completion);
        this.event = event;
    }

    @Override
    public Continuation g(Object value, Continuation completion) {
        return new LoadEventHistory(event, completion);
    }

    @Override
    public Object e(Object scope, Object completion) {
        return ((LoadEventHistory) g(scope, (Continuation) completion)).l(kotlin.Unit.INSTANCE);
    }

    @Override
    public Object l(Object result) {
        return PatcherDatabase.get(AppContextHolder.getApplication()).getEventPopupRecordDao().get(event.eventId);
    }
}
