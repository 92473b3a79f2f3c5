package com.bumptech.glide;

/** App helpers that the build kept under this library name (own logic; see map A 3.9). */
public final class e_2 {
    private e_2() {
    }

    /** The patcher's version file (the format is in app.patcher.VersionConfigParser). */
    public static app.patcher.VersionConfig m(org.json.JSONObject json) {
        return app.patcher.VersionConfigParser.parse(json);
    }
}
