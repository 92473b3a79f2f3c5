package a;

import net.openid.appauth.Preconditions;

// Stands for AppAuth's net.openid.appauth.Preconditions under its letter names (argument order as the callers pass it).
public final class a_2 {
    private a_2() {
    }

    /** checkNotEmpty(value, message). */
    public static String f(String value, String message) {
        return Preconditions.checkNotEmpty(value, message);
    }

    /** checkNotNull(value, message), message first. */
    public static <T> T g(String message, T value) {
        return Preconditions.checkNotNull(value, message);
    }

    /** checkArgument(expression, message), message first. */
    public static void c(String message, boolean expression) {
        Preconditions.checkArgument(expression, message);
    }
}
