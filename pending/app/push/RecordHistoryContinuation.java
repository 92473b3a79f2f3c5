/*
 * Keeps the state of a paused PushNotifier.recordHistory call, including a name, a tag, an item
 * list and a callback. l stores the result, sets label's sign bit and calls recordHistory on host
 * with this object.
 */
package app.push;

import java.util.ArrayList;

/**
 * Suspend state for {@link PushNotifier#recordHistory}.
 */
public final class RecordHistoryContinuation extends m5.c_2 {
   public String name;
   public String tag;
   public ArrayList items;
   public u5.m_2 callback;
   public Object result;
   public int label;
   public final PushNotifier host;

   public RecordHistoryContinuation(PushNotifier host, m5.c_2 completion) {
      super(completion);
      this.host = host;
   }

   @Override
   public final Object l(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.host.recordHistory(null, this);
   }
}
