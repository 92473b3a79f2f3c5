/*
 * Copies a sequence into a list by walking its iterator once.
 */
package util.sequence;

import collections.EmptyList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class Sequences extends SequenceBase {
  /** Collects the elements of the sequence into a list. */
  public static List toList(Sequence sequence) {
    Iterator iterator = sequence.iterator();
    // An empty sequence returns the shared EmptyList.INSTANCE without allocating a list.
    if (!iterator.hasNext()) {
      return EmptyList.INSTANCE;
    }
    Object first = iterator.next();
    // Exactly one element goes to f_2.u; only two or more elements build an ArrayList, so three
    // elements give a three-item ArrayList.
    if (!iterator.hasNext()) {
      return com.bumptech.glide.f_2.u(first);
    }
    List result = new ArrayList();
    result.add(first);
    while (iterator.hasNext()) {
      result.add(iterator.next());
    }
    return result;
  }
}
