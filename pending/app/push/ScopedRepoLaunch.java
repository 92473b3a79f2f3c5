/*
 * A coroutine body that, once started in a CoroutineScope, builds a HistoryLogJob from the stored
 * repo, index, callback and key, and passes it to C_2.r together with that scope. e binds a copy
 * to the given completion through g and runs l on it immediately with Unit. The four constructor
 * values are final and carried unchanged into each copy.
 */
package app.push;

import B5.C_2;


/**
 * Coroutine body that launches a {@link HistoryLogJob} in the receiving scope.
 */
public final class ScopedRepoLaunch extends m5.g_2 implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public Object scope;
   public final u5.n_2 repo;
   public final int index;
   public final u5.m_2 callback;
   public final String key;

   public ScopedRepoLaunch(u5.n_2 repo, int index, u5.m_2 callback, String key, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.repo = repo;
      this.index = index;
      this.callback = callback;
      this.key = key;
   }

   @Override
   public final Object e(Object scope, Object completion) {
      return ((ScopedRepoLaunch)this.g((kotlinx.coroutines.CoroutineScope)scope, (kotlin.coroutines.Continuation)completion)).l(kotlin.Unit.INSTANCE);
   }

   @Override
   public final kotlin.coroutines.Continuation g(Object scope, kotlin.coroutines.Continuation completion) {
      u5.m_2 callback = this.callback;
      ScopedRepoLaunch launch = new ScopedRepoLaunch(this.repo, this.index, callback, this.key, completion);
      // g copies the constructor values and also captures the scope argument, which l later casts
      // to CoroutineScope; an instance made only by the constructor has a null scope.
      launch.scope = scope;
      return launch;
   }

   @Override
   public final Object l(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope)this.scope;
      u5.n_2 repo = this.repo;
      u5.m_2 callback = this.callback;
      int index = this.index;
      String key = this.key;
      // The job gets a null final argument, and whatever C_2.r returns becomes l's result.
      return C_2.r(scope, null, new HistoryLogJob(repo, index, callback, key, null), 3);
   }
}
