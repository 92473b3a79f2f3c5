/*
 * Wraps the outcome of an operation as either Success, holding the data and an optional State, or
 * Error, holding a required State and an optional exception. The static methods on Result forward
 * to a single Companion instance. Its fromException turns network and HTTP exceptions into a
 * matching State, so callers branch on a state instead of on exception types.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import retrofit2.HttpException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import kotlin.jvm.internal.Intrinsics;

public abstract class Result<T> {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        /**
         * The companion argument is ignored, and the state is always null.
         */
        public static <T> Success<T> createSuccess(Companion companion, T data) {
            return new Success<>(data, null);
        }

        public static Error createError(Companion companion, State error) {
            Intrinsics.checkNotNullParameter(error, "error");
            return new Error(error, null);
        }

        /**
         * Unknown-host and fallback errors keep the original exception, while mapped HTTP statuses
         * and socket timeouts go through createError and carry none.
         */
        public final Error fromException(Exception e) {
            if (e instanceof UnknownHostException) {
                return new Error(State.NotConnectedToInternet, e);
            } else if (e instanceof HttpException) {
                try {
                    int code = ((HttpException) e).code();
                    // Map the HTTP status code; codes outside 400..599 are rejected
                    State errorState;
                    // For example, 404 and 503 both become ServerError, while 401 becomes
                    // HttpRequestUnauthorized.
                    if (code == 400) {
                        errorState = State.HttpBadRequest;
                    } else if (code == 401) {
                        errorState = State.HttpRequestUnauthorized;
                    } else if (code == 408) {
                        errorState = State.HttpRequestTimeout;
                    } else if (code >= 400 && code < 600) {
                        errorState = State.ServerError;
                    } else {
                        throw new IllegalArgumentException();
                    }
                    return createError(this, errorState);
                } catch (Exception ex) {
                    return new Error(State.UnknownError, ex);
                }
            } else if (e instanceof SocketTimeoutException) {
                return createError(this, State.HttpRequestTimeout);
            } else {
                return new Error(State.UnknownError, e);
            }
        }
    }

    public static <T> Success<T> createSuccess(T data) {
        return Companion.createSuccess(Companion, data);
    }

    public static Error createError(State error) {
        return Companion.createError(Companion, error);
    }

    public static Error fromException(Exception e) {
        return Companion.fromException(e);
    }

    public static final class Success<T> extends Result<T> {
        private final T data;
        private final State state;

        public Success(T data, State state) {
            this.data = data;
            this.state = state;
        }

        public final T getData() {
            return this.data;
        }

        public final State getState() {
            return this.state;
        }

        /**
         * data uses null-safe equality, and state is compared by reference.
         */
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Success)) return false;
            Success<?> otherSuccess = (Success<?>) other;
            if (!Intrinsics.areEqual(this.data, otherSuccess.data)) return false;
            if (this.state != otherSuccess.state) return false;
            return true;
        }

        public int hashCode() {
            int result = data == null ? 0 : data.hashCode();
            result = result * 0x1f + (state == null ? 0 : state.hashCode());
            return result;
        }

        public String toString() {
            return "Success(data=" + data + ", state=" + state + ")";
        }
    }

    /**
     * Extends the raw Result type, so an Error can be returned where a Result of any type argument
     * is expected, through an unchecked conversion.
     */
    public static final class Error extends Result {
        private final State error;
        private final Exception e;

        public Error(State error, Exception e) {
            // The State is required, while the exception may be null.
            Intrinsics.checkNotNullParameter(error, "error");
            this.error = error;
            this.e = e;
        }

        public final State getError() {
            return this.error;
        }

        /**
         * The exception takes part in equality; Throwable does not override equals, so two Errors
         * with the same State but distinct exception instances are unequal.
         */
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Error)) return false;
            Error otherError = (Error) other;
            if (this.error != otherError.error) return false;
            if (!Intrinsics.areEqual(this.e, otherError.e)) return false;
            return true;
        }

        public int hashCode() {
            // A null exception contributes 0, so Error(s, null) hashes to s.hashCode() * 31.
            int result = error.hashCode() * 31;
            result += (e == null) ? 0 : e.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "Error(error=" + error + ", e=" + e + ")";
        }
    }
}
