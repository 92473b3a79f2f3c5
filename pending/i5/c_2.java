/*
 * Represents version 1.9.21 as one packed integer, so versions compare, hash and test equal by
 * that single value.
 */
package i5;

public final class c_2 implements Comparable {
    public static final c_2 q = new c_2();
    public final int p;

    public c_2() {
        // Each of 1, 9 and 21 is checked against 0 to 255 before packing, because each component
        // occupies an 8-bit slot.
        if (!new x5.c_2(0, 255, 1).e(1) || !new x5.c_2(0, 255, 1).e(9) || !new x5.c_2(0, 255, 1).e(21)) {
            throw new IllegalArgumentException("Version components are out of range: 1.9.21".toString());
        }
        // 1.9.21 packed as major << 16 | minor << 8 | patch
        p = 67861;
    }

    @Override
    public final int compareTo(Object o) {
        c_2 other = (c_2) o;
        u5.h.f("other", other);
        // Subtraction cannot overflow because packed values stay below 2^24, and a negative result
        // means this version is older.
        return p - other.p;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        c_2 other = o instanceof c_2 ? (c_2) o : null;
        if (other == null) {
            return false;
        }
        return p == other.p;
    }

    @Override
    public final int hashCode() {
        return p;
    }

    @Override
    public final String toString() {
        return "1.9.21";
    }
}
