package app.auth;

/**
 * PID exception for general use. {@link #getDisplayMessage()} is not overridden, so nothing is shown to the user.
 */
public final class PlainPidException extends BasePidException {
    /**
     * The display message stays empty, so callers show nothing for this error.
     */
    public PlainPidException(final Throwable e) {
        super(e);
    }
}
