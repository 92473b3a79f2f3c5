/*
 * Keeps the state of a paused PushNotificationManager.ensurePushPermission call. l saves the
 * resumed result, sets the sign bit of label and calls that method on host again, passing this
 * object and placeholder arguments.
 */
package app.push;

import android.app.Activity;

/**
 * Suspend state for {@link PushNotificationManager#ensurePushPermission}.
 */
public final class EnsurePushPermissionContinuation extends m5.c_2 {
   public PushNotificationManager owner;
   public Activity activity;
   public Object result;
   public int label;
   public final PushNotificationManager host;

   public EnsurePushPermissionContinuation(PushNotificationManager host, m5.c_2 completion) {
      super(completion);
      this.host = host;
   }

   @Override
   public final Object l(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.host.ensurePushPermission(null, null, 0, this);
   }
}
