/*
 * Serializable wrapper that holds a Throwable to mark a failed outcome. Equality and hash follow
 * the wrapped throwable, and the text form is "Failure(...)".
 */
package i5;

import java.io.Serializable;

public final class f_2 implements Serializable {
    public final Throwable p;

    public f_2(Throwable p) {
        u5.h.f("exception", p);
        this.p = p;
    }

    @Override
    public final boolean equals(Object o) {
        return (o instanceof f_2) && u5.h.a(this.p, ((f_2) o).p);
    }

    @Override
    public final int hashCode() {
        return p.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(" + p + ")";
    }
}
