package kr.co.sysavan.pinkfongid.membership.data.source.remote

import kr.co.sysavan.pinkfongid.membership.data.Result

/**
 * Runs block and wraps its value as a success; any Exception is printed and returned as an error
 * result, never thrown.
 */
suspend inline fun <T> loadRemote(crossinline block: suspend () -> T): Result<T> {

    return try {
        Result.createSuccess(block())
    } catch (ex: Exception) {
        ex.printStackTrace()
        Result.fromException(ex) as Result<T>
    }

}
