package views;

// Stands for the end of a Kotlin data class's inlined toString: append the last value and the suffix.
public final class ViewType {
    private ViewType() {
    }

    public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String finishWith(StringBuilder builder, Object value, String suffix) {
        return appendAndBuild(builder, value, suffix);
    }
}
