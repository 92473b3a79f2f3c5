/*
 * Exception whose user-facing text comes from string resources chosen by errorType.
 */
package app.auth;

import kr.co.sysavan.pinkfongid.R;
import kr.co.sysavan.sscore.AppContextHolder;

/**
 * PIDException impl for localized error messages.
 */
public final class LocalizedPidException extends BasePidException {
    /**
     * Values other than 1 and 2 fall through to the base message.
     */
    public final int errorType; // 1=network, 2=server

    public LocalizedPidException(final Throwable e, final int errorType) {
        super(e);
        this.errorType = errorType;
    }

    @Override
    public String getDisplayMessage() {
        return switch (errorType) {
            case 1 -> {
                // The string is read from the application context on each call, so it follows the
                // current locale.
                final String network_error = AppContextHolder.getApplication().getString(R.string.pid_network_error);
                yield network_error;
            }
            case 2 -> {
                final String server_error = AppContextHolder.getApplication().getString(R.string.pid_server_error);
                yield server_error;
            }
            // The base constructor sets the message to the empty string, which
            // AuthResult.getErrorMessage reports as null.
            default -> super.getDisplayMessage();
        };
    }
}
