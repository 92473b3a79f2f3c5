package A;

// Stands for the start of a Kotlin data class's inlined toString (letter name p).
public final class h {
    private h() {
    }

    public static StringBuilder p(String a, Object b, String c, Object d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
}
