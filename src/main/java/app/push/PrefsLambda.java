/*
 * A no-argument function object whose kind selects one small setup task, with one shared instance
 * for each kind from 0 to 6. Kinds 0, 3 and 6 (and any other value) build loggers from the
 * matching FlagResetLambda instances. Kinds 1 and 5 open two separate SharedPreferences files.
 * Kind 2 registers PushNotificationManager's lifecycle observer on the process lifecycle, and kind
 * 4 cancels scheduled pushes through a new push client.
 */
package app.push;

import androidx.lifecycle.ProcessLifecycleOwner;

import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.sscore.LogHelper;
import kr.co.sysavan.sscore.LogLevel;
import kr.co.sysavan.sscore.TaggedLogger;

/**
 * No-argument lambda shared by several call sites; {@code kind} selects the body
 * (loggers, preference files, lifecycle registration and push cancellation).
 */
public final class PrefsLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public static final PrefsLambda variant0;
   public static final PrefsLambda variant1;
   public static final PrefsLambda variant2;
   public static final PrefsLambda variant3;
   public static final PrefsLambda variant4;
   public static final PrefsLambda variant5;
   public static final PrefsLambda variant6;
   public final int kind;

   static {
      variant0 = new PrefsLambda(0, 0);
      variant1 = new PrefsLambda(0, 1);
      variant2 = new PrefsLambda(0, 2);
      variant3 = new PrefsLambda(0, 3);
      variant4 = new PrefsLambda(0, 4);
      variant5 = new PrefsLambda(0, 5);
      variant6 = new PrefsLambda(0, 6);
   }

   public PrefsLambda(int arity, int kind) {
      super(arity);
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      int kind = this.kind;

      switch(kind) {
         case 0: {
            // The kind-0 FlagResetLambda passed here only null-checks its TaggedLogger argument.
            return LogHelper.getLoggerFor(FlagResetLambda.variant0);
         }
         case 1:
            // Mode 0 is Context.MODE_PRIVATE; this localpushdb file is distinct from the one kind
            // 5 opens.
            return AppContextHolder.getApplication().getSharedPreferences("localpushdb", 0);
         case 2:
            // Returns Unit rather than the observer.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(PushNotificationManager.lifecycleObserver);
            return unit;
         case 3: {
            return LogHelper.getLoggerFor(FlagResetLambda.variant2);
         }
         case 4:
            // An error from creating the client, reading the config or cancelling is caught and
            // wrapped as a failure that is then dropped, so kind 4 returns Unit either way.
            try {
               PushNotificationManager manager = PushNotificationManager.INSTANCE;
               PushScheduler scheduler = PushNotificationManager.createPushClient();
               PushNotificationManager.getConfig();
               scheduler.cancel();
            } catch (Throwable e) {
               kotlin.ResultKt.createFailure(e);
            }
            return unit;
         case 5:
            // PushPrefs wraps this instance in its Lazy prefs, so this is the file that its
            // getters and putIfChanged methods use.
            return AppContextHolder.getApplication().getSharedPreferences("kr.co.sysavan.sspush", 0);
         default: {
            return LogHelper.getLoggerFor(FlagResetLambda.variant3);
         }
      }
   }
}
