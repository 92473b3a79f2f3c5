/*
 * Keeps the state of a paused PushNotifier.showNotification call, including the PushExtInfo being
 * shown. l saves the resumed result, sets the sign bit of label and calls showNotification on host
 * again with this object.
 */
package app.push;

/**
 * Suspend state for {@link PushNotifier#showNotification}.
 */
public final class ShowNotificationContinuation extends m5.c_2 {
   public PushNotifier owner;
   public PushExtInfo info;
   public Object savedInfo;
   public Object savedState;
   public int savedIndex;
   public Object result;
   public int label;
   public final PushNotifier host;

   public ShowNotificationContinuation(PushNotifier host, m5.c_2 completion) {
      super(completion);
      this.host = host;
   }

   @Override
   public final Object l(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.host.showNotification(null, 0, null, this);
   }
}
