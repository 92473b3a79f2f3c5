/*
 * Runs TestModeChecker on the IO dispatcher and suspends until it finishes.
 */
package kr.co.sysavan.sscore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object StartupUdidJob {
    suspend fun invoke() =
        withContext(Dispatchers.IO) { TestModeChecker() }
}
