package util.sequence;

import com.google.android.gms.internal.ads.ky;

import java.util.Iterator;
import java.util.NoSuchElementException;

import functions.Transform;

/**
 * Iterator returned by FilteringSequence.iterator().
 *
 * <p>Implements a buffered peek-ahead pattern: {@code advance()} scans the source iterator for the
 * next element that passes the predicate, buffering it in {@code pendingItem} and setting
 * {@code state = 1}. {@code state = 0} means the source is exhausted, {@code state = -1} that
 * nothing has been scanned yet.
 */
public final class FilteringIterator implements Iterator {
  public final Iterator source;
  public Object pendingItem;
  public final FilteringSequence sequence;
  public int state;

  /**
   * Creates a new {@code FilteringIterator} ready to scan the given sequence.
   *
   * @param sequence the sequence whose elements are filtered by the predicate
   */
  public FilteringIterator(FilteringSequence sequence) {
    this.sequence = sequence;
    // iterator() builds this only for type 0, whose constructor takes a FilteringSequence
    // upstream, so the cast holds there.
    FilteringSequence filteringSequence = (FilteringSequence) sequence.upstream;
    this.source = new ky(filteringSequence);
    this.state = -1;
  }

  /**
   * Scans the source iterator for the next element that passes the predicate, buffering it in
   * {@code pendingItem}. Sets state to 1 if a match is found, or 0 when the source is exhausted.
   */
  public void advance() {
    while (this.source.hasNext()) {
      Object next = this.source.next();
      Transform predicate = (Transform) sequence.predicate;
      if (((Boolean) predicate.apply(next)).booleanValue()) {
        this.pendingItem = next;
        this.state = 1;
        return;
      }
    }
    // Reached only when the source has no elements left.
    this.state = 0;
  }

  /**
   * Ensures the next matching element has been buffered via {@link #advance()}, then returns
   * {@code true} if {@code state == 1} (i.e., an element is available).
   *
   * @return {@code true} if there is a next element that satisfies the predicate
   */
  @Override
  public boolean hasNext() {
    if (this.state == -1) {
      advance();
    }
    // State 0 is final because neither method leaves it. Once exhausted, the source is not polled
    // again. Repeated hasNext calls test each element only once.
    return this.state == 1;
  }

  /**
   * Advances to the next matching element if not already buffered, resets the buffer to
   * {@code state = -1} so the following call to {@code hasNext()} will scan ahead again, and
   * returns the previously buffered element.
   *
   * @return the next element that satisfies the predicate
   *
   * @throws NoSuchElementException if no more elements satisfy the predicate (i.e., {@code advance()}
   *     left {@code state} at 0)
   */
  @Override
  public Object next() {
    if (this.state == -1) {
      advance();
    }
    if (this.state == 0) {
      throw new NoSuchElementException();
    }
    Object result = this.pendingItem;
    // Clearing the buffer stops the iterator from holding the returned element. State -1 makes the
    // following call scan ahead again.
    this.pendingItem = null;
    this.state = -1;
    return result;
  }

  /**
   * Not supported; removal is disallowed.
   *
   * @throws UnsupportedOperationException always
   */
  @Override
  public void remove() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }
}
