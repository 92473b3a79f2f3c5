/*
 * Keeps the state of a paused PushNotificationManager.showAdConsentDialog call, including an
 * activity and a flag. l saves the result, sets label's sign bit and calls the method on host
 * again with this object.
 */
package app.push;

import android.app.Activity;

/**
 * Suspend state for {@link PushNotificationManager#showAdConsentDialog}.
 */
public final class ShowAdConsentDialogContinuation extends m5.c_2 {
   public PushNotificationManager owner;
   public Activity activity;
   public boolean flag;
   public Object result;
   public int label;
   public final PushNotificationManager host;

   public ShowAdConsentDialogContinuation(PushNotificationManager host, m5.c_2 completion) {
      super(completion);
      this.host = host;
   }

   @Override
   public final Object l(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.host.showAdConsentDialog(null, this);
   }
}
