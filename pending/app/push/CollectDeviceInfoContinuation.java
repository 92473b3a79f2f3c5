/*
 * Keeps what a paused call to DeviceInfoCollector.collectDeviceInfo needs between steps: the
 * owner, five strings, a flag, an index, the last result and a step label.
 */
package app.push;

/**
 * Suspend state for {@link DeviceInfoCollector#collectDeviceInfo}.
 */
public final class CollectDeviceInfoContinuation extends m5.c_2 {
   public DeviceInfoCollector owner;
   public String keyA;
   public String keyB;
   public String keyC;
   public String keyD;
   public String keyE;
   public boolean flagValue;
   public int savedIndex;
   public Object result;
   public int label;

   @Override
   public final Object l(Object result) {
      this.result = result;
      // Sets the sign bit of label and keeps its lower bits, then calls collectDeviceInfo again
      // with only this object as a real argument.
      this.label |= Integer.MIN_VALUE;
      DeviceInfoCollector collector = DeviceInfoCollector.INSTANCE;
      return DeviceInfoCollector.collectDeviceInfo(null, null, false, this);
   }

   public CollectDeviceInfoContinuation(kotlin.coroutines.Continuation completion) {
      super(completion);
   }
}
