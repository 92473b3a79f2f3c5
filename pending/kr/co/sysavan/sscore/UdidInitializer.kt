/*
 * Suspends the caller while UdidPrefsSyncer.sync runs on the IO dispatcher.
 */
package kr.co.sysavan.sscore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UdidInitializer() {
    withContext(Dispatchers.IO) { UdidPrefsSyncer.sync() }
}
