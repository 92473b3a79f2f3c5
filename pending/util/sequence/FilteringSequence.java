package util.sequence;

import com.google.android.gms.internal.ads.ky;

import java.util.Iterator;

import functions.Transform;

import runtime.Lambda;

/**
 * Sequence that chains an operation on top of another sequence.
 *
 * <p>When {@code type == 0}, this filters elements of {@link #upstream} according to
 * {@link #predicate} and returns a {@link FilteringIterator}. When {@code type == 1},
 * iteration is handled by a separate iterator over this sequence.
 *
 * @see FilteringIterator
 */
public final class FilteringSequence implements Sequence {

    /** The upstream sequence that provides elements for this pipeline. */
    public final Sequence upstream;

    /**
     * The function applied by this sequence.
     * For {@code type == 0}, it is a boolean predicate used for filtering.
     */
    public final Lambda predicate;

    /**
     * Set by whichever constructor runs. Java picks the constructor from the static type of the
     * upstream argument, so a FilteringSequence held in a Sequence-typed variable gives type 1.
     */
    public final int type;

    /**
     * Creates a sequence that filters elements from an upstream {@link Sequence} based on a predicate.
     *
     * <p>Upstream elements satisfying the predicate are emitted.
     *
     * @param upstream the upstream sequence providing elements
     * @param predicate a Transform instance taking a {@link Object} and returning a boolean indicating whether the element should be included
     */
    public FilteringSequence(FilteringSequence upstream, Transform predicate) {
        this.type = 0;
        this.upstream = upstream;
        // The Transform must also be a Lambda, or this cast throws ClassCastException.
        this.predicate = (Lambda) predicate;
    }

    /**
     * Creates a sequence over an upstream {@link Sequence} and a function, iterated by a
     * separate iterator.
     *
     * @param upstream the upstream sequence providing elements
     * @param predicate a Transform instance applied to the upstream elements
     */
    public FilteringSequence(Sequence upstream, Transform predicate) {
        this.type = 1;
        this.upstream = upstream;
        this.predicate = (Lambda) predicate;
    }

    /**
     * Returns an iterator over elements of this sequence.
     * When {@code type == 0}, only elements matching the predicate pass through;
     * otherwise a separate iterator over this sequence is returned.
     *
     * @return an iterator over the sequence elements
     */
    @Override
    public Iterator iterator() {
        // Each call makes a new iterator with its own scan state.
        if (this.type == 0) {
            return new FilteringIterator(this);
        } else {
            return new ky(this);
        }
    }
}
