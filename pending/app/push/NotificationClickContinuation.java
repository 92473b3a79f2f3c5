/*
 * Keeps the state of a paused notification-click routine: a scope, two arrays of kotlin.Pair, a
 * name, an index, the last result and a step label.
 */
package app.push;

import com.google.gson.internal.e_2;
import kr.co.sysavan.sspush.SSPushNotificationClickedActivity;

/**
 * Suspend state for the notification-click handling routine.
 */
public final class NotificationClickContinuation extends m5.c_2 {
   public Object scope;
   public kotlin.Pair[] params;
   public String name;
   public kotlin.Pair[] extras;
   public int savedIndex;
   public Object result;
   public int label;

   @Override
   public final Object l(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      int requestCode = SSPushNotificationClickedActivity.DEFAULT_REQUEST_CODE;
      // Only this object carries information into e_2.t, because the first argument is null;
      // whatever e_2.t returns is passed straight back.
      return e_2.t(null, this);
   }

   public NotificationClickContinuation(kotlin.coroutines.Continuation completion) {
      super(completion);
   }
}
