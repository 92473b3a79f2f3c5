package A;

// Stands for the string building that Kotlin data classes' toString inlines (letter names).
public final class InteractiveProductItem {
    private InteractiveProductItem() {
    }

    public static StringBuilder startBuilder(String a, Object b, String c, Object d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static String concat3(String a, Object b, String c) {
        return a + b + c;
    }

    public static String concat5(String a, Object b, String c, Object d, String e) {
        return a + b + c + d + e;
    }
}
