/*
 * A one-argument function object whose behaviour is picked by kind, with one shared instance for
 * each kind from 0 to 3. Kinds 0 and 2, and any other value, only null-check a TaggedLogger
 * argument. Kind 1 unboxes a Boolean and clears PushNotificationManager.isPermissionRequested.
 * Every kind returns Unit.
 */
package app.push;

import kotlin.jvm.internal.Intrinsics;

import kr.co.sysavan.sscore.TaggedLogger;

/**
 * One-argument lambda shared by several call sites; {@code kind} selects the body.
 */
public final class FlagResetLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public static final FlagResetLambda variant0;
   public static final FlagResetLambda variant1;
   public static final FlagResetLambda variant2;
   public static final FlagResetLambda variant3;
   public final int kind;

   static {
      variant0 = new FlagResetLambda(1, 0);
      variant1 = new FlagResetLambda(1, 1);
      variant2 = new FlagResetLambda(1, 2);
      variant3 = new FlagResetLambda(1, 3);
   }

   public FlagResetLambda(int arity, int kind) {
      super(arity);
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object arg) {
      int kind = this.kind;

      switch(kind) {
         case 0:
            Intrinsics.checkNotNullParameter((TaggedLogger)arg, "$this$getLogger");
            break;
         case 1:
            ((Boolean)arg).booleanValue();
            // The Boolean's value is ignored, so true and false both reset the flag; an argument
            // that is not a Boolean throws ClassCastException before the reset.
            PushNotificationManager.isPermissionRequested = false;
            break;
         case 2:
            Intrinsics.checkNotNullParameter((TaggedLogger)arg, "$this$getLogger");
            break;
         default:
            Intrinsics.checkNotNullParameter((TaggedLogger)arg, "$this$getLogger");
      }

      return kotlin.Unit.INSTANCE;
   }
}
