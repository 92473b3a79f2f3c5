package r4;

// Stands for Intrinsics.checkNotNullParameter on an enum that R8 turned into an int (0 stands for null).
public final class r_2 {
    private r_2() {
    }

    public static void i(int value, String name) {
        if (value == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
