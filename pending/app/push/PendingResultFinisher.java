/*
 * Finishes a broadcast receiver's PendingResult inside a coroutine body and logs any error that
 * finish raises instead of rethrowing it. e is the two-argument entry point: it builds a fresh
 * instance bound to the given completion through g, then runs l once with Unit. l first rethrows a
 * failed incoming result. It then wraps finish in a try, so an error becomes a Result.Failure
 * value, which is logged with SSLocalPush's lazy logger.
 */
package app.push;

import android.content.BroadcastReceiver;

import kr.co.sysavan.sscore.TaggedLogger;
import kr.co.sysavan.sspush.SSLocalPush;

/**
 * Coroutine body that finishes a broadcast's pending result and logs any failure.
 */
public final class PendingResultFinisher extends m5.g_2 implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final BroadcastReceiver.PendingResult pendingResult;

   public PendingResultFinisher(BroadcastReceiver.PendingResult pendingResult, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.pendingResult = pendingResult;
   }

   @Override
   public final Object e(Object scope, Object completion) {
      PendingResultFinisher finisher = (PendingResultFinisher)this.g((kotlinx.coroutines.CoroutineScope)scope, (kotlin.coroutines.Continuation)completion);
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      // The value that l returns is discarded, and e returns Unit.
      finisher.l(unit);
      return unit;
   }

   @Override
   public final kotlin.coroutines.Continuation g(Object scope, kotlin.coroutines.Continuation completion) {
      return new PendingResultFinisher(this.pendingResult, completion);
   }

   @Override
   public final Object l(Object result) {
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      BroadcastReceiver.PendingResult pendingResult = this.pendingResult;

      Object outcome;
      try {
         pendingResult.finish();
         outcome = unit;
      } catch (Throwable e) {
         outcome = kotlin.ResultKt.createFailure(e);
      }

      // An exception is pulled out only from a Failure; the Unit outcome yields null, so nothing
      // is logged when finish succeeds.
      Throwable failure = (outcome instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) outcome).exception : null);
      if (failure != null) {
         ((TaggedLogger)SSLocalPush.lazyPushLogger.getValue()).error("???", failure);
      }

      return unit;
   }
}
