package v;

// Stands for Enum.ordinal() on an enum that R8 turned into an int (values start at 1).
public final class f_2 {
    private f_2() {
    }

    public static int c(int value) {
        return value - 1;
    }
}
