package app.auth

import net.openid.appauth.AuthorizationException

/** A sign-in failure as the PID callers see it: network and server failures get their messages, others stay plain. */
object PidError {
    @JvmStatic
    fun fromThrowable(t: Throwable): BasePidException = when {
        t is AuthorizationException && t == AuthorizationException.GeneralErrors.NETWORK_ERROR -> LocalizedPidException(t, 1)
        t is AuthorizationException && t == AuthorizationException.GeneralErrors.SERVER_ERROR -> LocalizedPidException(t, 2)
        else -> PlainPidException(t)
    }
}
