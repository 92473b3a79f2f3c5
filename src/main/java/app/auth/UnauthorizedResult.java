/*
 * Result that also records whether its error is a PlainPidException.
 */
package app.auth;

/**
 * Implementation for unauthorized results.
 */
public final class UnauthorizedResult extends AuthResult {
    public final boolean plainError;

    public UnauthorizedResult(final boolean success, final BasePidException error) {
        super(success, error);
        // plainError is false when error is null or of any other exception type.
        plainError = error != null && error instanceof PlainPidException;
    }
}
