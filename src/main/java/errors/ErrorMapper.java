package errors;

import app.auth.BasePidException;
import app.auth.PidError;
import auth.AuthError;

/** Maps a sign-in result's error to the PID exception the screens show. */
public final class ErrorMapper {
    private ErrorMapper() {
    }

    public static BasePidException toPidException(AuthError error) {
        return PidError.fromThrowable(error.exception);
    }
}
