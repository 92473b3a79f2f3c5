/*
 * Immutable serializable pair of two nullable values. Equality compares both members through
 * u5.h.a, the hash combines the two members, and the text form is "(first, second)".
 */
package i5;

import java.io.Serializable;

public final class e_2 implements Serializable {
    public final Object p;
    public final Object q;

    public e_2(Object p, Object q) {
        this.p = p;
        this.q = q;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof e_2)) {
            return false;
        }
        e_2 other = (e_2) o;
        if (!u5.h.a(this.p, other.p)) {
            return false;
        }
        if (!u5.h.a(this.q, other.q)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object first = this.p;
        // A null member hashes as 0, and the order of members matters: hash = 31 * hash(p) +
        // hash(q), so (null, null) gives 0.
        int hash = (first == null ? 0 : first.hashCode()) * 31;
        Object second = this.q;
        return hash + (second != null ? second.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "(" + p + ", " + q + ")";
    }
}
