package kr.co.sysavan.pinkfongid.membership.data.source.remote

import kr.co.sysavan.pinkfongid.membership.data.Result
import java.util.concurrent.CancellationException

/**
 * Runs block and wraps its value as a success; cancellation is rethrown, and any other Exception is
 * printed and returned as an error result.
 */
suspend inline fun <T> loadRemote(crossinline block: suspend () -> T): Result<T> {

    return try {
        Result.createSuccess(block())
    } catch (ex: CancellationException) {
        throw ex
    } catch (ex: Exception) {
        ex.printStackTrace()
        Result.fromException(ex) as Result<T>
    }

}
