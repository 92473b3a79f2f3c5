package s1;

import java.util.concurrent.ConcurrentHashMap;

/** The app-version signatures per package (Glide's ApplicationVersionSignature cache). */
public final class b_2 {
    public static final ConcurrentHashMap a = new ConcurrentHashMap();

    private b_2() {
    }
}
