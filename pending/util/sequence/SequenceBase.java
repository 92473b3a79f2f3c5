/*
 * Declares no members of its own, only a no-argument constructor over j1.
 */
package util.sequence;

import com.google.android.gms.internal.measurement.j1;

public abstract class SequenceBase extends j1 {
  public SequenceBase() {
    super();
  }
}
