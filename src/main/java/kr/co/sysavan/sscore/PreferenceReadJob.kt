/*
 * Reads one key from LaunchStats.dataStore by taking the first emitted Preferences snapshot;
 * returns null if the key is unset.
 */
package kr.co.sysavan.sscore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class PreferenceReadJob<T>(private val key: Preferences.Key<T>) : suspend (CoroutineScope) -> T? {
    override suspend fun invoke(scope: CoroutineScope): T? {
        return LaunchStats.dataStore.data.map { it[key] }.first()
    }
}
