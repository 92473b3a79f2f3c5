/*
 * Compares two interactive products by sequence, lower first; an argument that is not
 * Product.Interactive throws ClassCastException.
 */
package app.sorting;

import java.util.Comparator;

import kr.co.sysavan.pinkfongid.membership.data.Product;

/** Orders interactive products by their page sequence (kind 5). */
public final class KeyComparator implements Comparator<Object> {
    public final int kind;

    public KeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        // Integer.compare avoids the overflow that subtracting the sequences could cause.
        return Integer.compare(((Product.Interactive) first).getSequence(), ((Product.Interactive) second).getSequence());
    }
}
