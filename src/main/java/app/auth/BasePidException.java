package app.auth;

/**
 * Base exception for PID SDK operations. Wraps {@link Throwable} with optional display message.
 */
public abstract class BasePidException extends Exception {
    public static final int DEFAULT_CODE = 0;
    public final String message;

    public BasePidException(final Throwable e) {
        // e must not be null, because its message is read before the super call.
        super(e.getMessage(), e);
        // Always empty, so subclasses that do not override getDisplayMessage show nothing.
        this.message = "";
    }

    /**
     * @return user facing reason of failure. An empty string means; should not display anything at all.
     */
    public String getDisplayMessage() {
        return message;
    }
}
