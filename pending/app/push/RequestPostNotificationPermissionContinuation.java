/*
 * Keeps the state of a paused PushNotificationManager.requestPostNotificationPermission call,
 * including the PermissionParam in use. l records the resumed result, sets the sign bit of label
 * and calls that method on host again, with this object as the last argument.
 */
package app.push;

import app.permission.ui.PermissionParam;

/**
 * Suspend state for {@link PushNotificationManager#requestPostNotificationPermission}.
 */
public final class RequestPostNotificationPermissionContinuation extends m5.c_2 {
   public PushNotificationManager owner;
   public PermissionParam target;
   public Object result;
   public int label;
   public final PushNotificationManager host;

   public RequestPostNotificationPermissionContinuation(PushNotificationManager host, m5.c_2 completion) {
      super(completion);
      this.host = host;
   }

   @Override
   public final Object l(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.host.requestPostNotificationPermission(null, null, 0, this);
   }
}
