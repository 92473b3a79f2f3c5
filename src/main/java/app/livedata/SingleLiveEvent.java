/*
 * Live data that raises an atomic pending flag each time g is called, and registers every observer
 * wrapped in an ObserverAdapter that is given this instance. If observers already exist,
 * registering another one only logs a debug message, and the new observer is still added.
 */
package app.livedata;

import adapters.ObserverAdapter;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;


import java.util.concurrent.atomic.AtomicBoolean;

import kr.co.sysavan.sscore.LogHelper;
import kr.co.sysavan.sscore.TaggedLogger;
import kr.co.sysavan.sscore.TaggedLoggerCompanion;

import static checks.ParamChecks.checkParam;

/**
 * 값이 설정될 때 pending 플래그를 세우고, 관찰자는 ObserverAdapter로 감싸서 등록하는 라이브데이터.
 */
public final class SingleLiveEvent<T> extends MutableLiveData<T> {

    /**
     * The flag starts false and is set to true by g before the superclass call; it is public so
     * code holding this instance can read or reset it.
     */
    public final AtomicBoolean pending = new AtomicBoolean (false);

    @Override
    public final void observe(LifecycleOwner owner, Observer observer){
        checkParam ("owner", owner);

        if (hasObservers()) {
            try {
                TaggedLoggerCompanion companion = TaggedLogger.Companion;
                TaggedLogger l = LogHelper.getLogger("Membership");
                l.debug("Multiple observers registered but only one will be notified of changes.", null);
            }
            catch (Throwable e){
                kotlin.ResultKt.createFailure(e);
            }
        }
        super.observe(owner, new ObserverAdapter (14, this, observer));
    }

    @Override
    public final void g(Object value) {
        pending.set(true);
        super.g(value);
    }
}
