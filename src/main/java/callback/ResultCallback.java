package callback;

/** Told when a background PID check has finished. */
public interface ResultCallback {
    void onResult();
}
