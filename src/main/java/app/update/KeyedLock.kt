package app.update

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** One mutex per key (a file's absolute path): work on the same file never overlaps. */
class KeyedLock {
    private val locks = HashMap<String, Mutex>()

    private fun lockFor(key: String): Mutex = synchronized(locks) { locks.getOrPut(key) { Mutex() } }

    suspend fun <T> withLock(key: String, block: suspend () -> T): T = lockFor(key).withLock { block() }

    suspend fun <T> download(key: String, block: suspend () -> T): T = withLock(key, block)
}
