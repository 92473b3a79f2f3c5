package app.push;

import android.content.BroadcastReceiver;

import com.bumptech.glide.d_2;
import kr.co.sysavan.sscore.TaggedLogger;
import kr.co.sysavan.sspush.SSLocalPush;

/**
 * Coroutine body that finishes a broadcast's pending result and logs any failure.
 */
public final class PendingResultFinisher extends m5.g_2 implements t5.p_2 {
   public final BroadcastReceiver.PendingResult pendingResult;

   public PendingResultFinisher(BroadcastReceiver.PendingResult pendingResult, k5.d_2 completion) {
      super(2, completion);
      this.pendingResult = pendingResult;
   }

   @Override
   public final Object e(Object scope, Object completion) {
      PendingResultFinisher finisher = (PendingResultFinisher)this.g((B5.A_2)scope, (k5.d_2)completion);
      i5.j_2 unit = i5.j_2.a;
      finisher.l(unit);
      return unit;
   }

   @Override
   public final k5.d_2 g(Object scope, k5.d_2 completion) {
      // Each run gets a fresh instance bound to the same pending result.
      return new PendingResultFinisher(this.pendingResult, completion);
   }

   @Override
   public final Object l(Object result) {
      i5.j_2 unit = i5.j_2.a;
      l5.a_2 suspended = l5.a_2.COROUTINE_SUSPENDED;
      d_2.z(result);
      BroadcastReceiver.PendingResult pendingResult = this.pendingResult;

      // A failure from finish() is caught and logged, not rethrown, so this body always returns
      // unit.
      Object outcome;
      try {
         // A PendingResult may be finished only once; a second finish() throws
         // IllegalStateException. This body calls it once per run.
         pendingResult.finish();
         outcome = unit;
      } catch (Throwable e) {
         outcome = d_2.d(e);
      }

      Throwable failure = i5.g_2.a(outcome);
      if (failure != null) {
         ((TaggedLogger)SSLocalPush.lazyPushLogger.getValue()).error("???", failure);
      }

      return unit;
   }
}
