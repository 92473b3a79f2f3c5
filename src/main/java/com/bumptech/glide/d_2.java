package com.bumptech.glide;

/** App helpers that the build kept under this library name (own logic). */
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

    /** Runs the call and returns its response. */
    public static okhttp3.Response a(okhttp3.Call call) throws java.io.IOException {
        return call.execute();
    }

    /** A GET call of the url on the client. */
    public static okhttp3.Call p(okhttp3.OkHttpClient client, String url) {
        return client.newCall(new okhttp3.Request.Builder().url(url).build());
    }

    /** The index of the named column; fails when the cursor has none. */
    public static int i(android.database.Cursor cursor, String column) {
        return cursor.getColumnIndexOrThrow(column);
    }

    /** The dialog of an event popup (the format is in app.patcher.VersionConfigParser). */
    public static app.patcher.EventDialog r(org.json.JSONObject json) {
        return app.patcher.VersionConfigParser.parseDialog(json);
    }

    private static volatile Boolean testMode;

    /** Whether test mode is on: TestModeChecker's answer, asked once and kept. */
    public static boolean m() {
        Boolean value = testMode;
        if (value == null) {
            value = (Boolean) new kr.co.sysavan.sscore.TestModeChecker(2, null).invokeSuspend(kotlin.Unit.INSTANCE);
            testMode = value;
        }
        return value;
    }
}
