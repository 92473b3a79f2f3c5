/*
 * Records one app launch in an editable MutablePrefs. It adds one to the total launch count. It
 * adds one to the daily launch count only when the last launch fell on another calendar date. Then
 * it stores the current time as the last launch time. create binds the passed prefs to a fresh
 * instance, and invoke runs that instance at once. Missing counts read as 0.
 */
package kr.co.sysavan.sscore;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import prefs.MutablePrefs;
import prefs.PrefKey;

import kotlin.coroutines.Continuation;

import checks.ParamChecks;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DailyCounterUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    public DailyCounterUpdate(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DailyCounterUpdate dailyCounterUpdate = new DailyCounterUpdate(2, continuation);
        dailyCounterUpdate.L$0 = obj;
        return dailyCounterUpdate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DailyCounterUpdate) create((MutablePrefs) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean newDay;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried by the value passed in, before any pref is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        MutablePrefs prefs = (MutablePrefs) this.L$0;
        PrefKey totalKey = LaunchStats.totalLaunchCountKey;
        Integer total = (Integer) prefs.get(totalKey);
        int i = 0;
        if (total == null) total = 0;
        prefs.set(totalKey, new Integer(total.intValue() + 1));


        PrefKey lastKey = LaunchStats.lastLaunchTimeKey;
        Long lastTime = (Long) prefs.get(lastKey);
        // A missing last time becomes epoch 0, whose date never matches today's, so the first
        // launch counts as a new day.
        Date date = new Date(lastTime != null ? lastTime : 0L);
        Date time = Calendar.getInstance().getTime();
        DateFormat dateInstance = DateFormat.getDateInstance();
        // Dates are compared as default-format strings, so 23:59 and 00:01 on the next day differ
        // while two times on one date match.
        if (ParamChecks.areEqual(dateInstance.format(date), dateInstance.format(time))) {
            newDay = false;
        } else {
            newDay = true;
        }
        if (newDay) {
            PrefKey dailyKey = LaunchStats.dailyLaunchCountKey;
            Integer daily = (Integer) prefs.get(dailyKey);
            if (daily == null) daily = 0;
            prefs.set(dailyKey, new Integer(daily.intValue() + 1));

        }
        // Written only after the comparison, so the old time is read before it is overwritten.
        prefs.set(lastKey, new Long(time.getTime()));


        Integer totalAgain = (Integer) prefs.get(totalKey);
        if (totalAgain != null) {
            i = totalAgain;
        }
        prefs.set(totalKey, new Integer(i));

        return Unit.INSTANCE;
    }
}
