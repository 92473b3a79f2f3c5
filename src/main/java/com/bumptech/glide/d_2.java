package com.bumptech.glide;

/** App helpers that the build kept under this library name (own logic; see map A 3.9). */
public final class d_2 {
    private d_2() {
    }

    /**
     * Lenient format: each %s takes the next argument; arguments left over are listed in square brackets at the
     * end (guava's Strings.lenientFormat).
     */
    public static String D(String template, Object... args) {
        StringBuilder builder = new StringBuilder();
        int start = 0;
        int i = 0;
        while (i < args.length) {
            int at = template.indexOf("%s", start);
            if (at == -1) {
                break;
            }
            builder.append(template, start, at).append(args[i++]);
            start = at + 2;
        }
        builder.append(template, start, template.length());
        if (i < args.length) {
            builder.append(" [").append(args[i++]);
            while (i < args.length) {
                builder.append(", ").append(args[i++]);
            }
            builder.append(']');
        }
        return builder.toString();
    }
}
