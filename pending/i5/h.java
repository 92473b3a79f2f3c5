/*
 * Holds a value that a t5.a_2 initializer computes on first use. The value is cached in a volatile
 * field, with i_2.a as the marker for a value not yet computed.
 */
package i5;

import java.io.Serializable;

public final class h implements d_2, Serializable {
    public t5.a_2 p;
    public volatile Object q;
    public final Object r;

    public h(t5.a_2 p) {
        u5.h.f("initializer", p);
        this.p = p;
        q = i_2.a;
        // The object itself serves as the lock, stored in r.
        r = this;
    }

    @Override
    public final Object getValue() {
        Object value = this.q;
        i_2 uninitialized = i_2.a;
        // Once the value is set, reads take this fast path without locking.
        if (value != uninitialized) {
            return value;
        }
        Object result;
        // Double-checked: the initializer runs at most once and is then released.
        synchronized (r) {
            result = this.q;
            if (result == uninitialized) {
                t5.a_2 initializer = this.p;
                u5.h.c(initializer);
                result = initializer.f();
                this.q = result;
                // Dropping the initializer lets anything it references be collected.
                this.p = null;
            }
        }
        return result;
    }

    @Override
    public final String toString() {
        // toString never triggers initialization and shows the value only once it has been
        // computed.
        return q != i_2.a ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
