/*
 * Reconciles this app's key-value prefs with those that same-signature apps expose through their
 * keyvalue_v1 content providers, using the __UPDATE_TIME__ entry as the version. It reads up to
 * three peers in random order and keeps the set with the highest time. It then either inserts its
 * own set into every peer or overwrites its own prefs with the peer's set, and it ends by clearing
 * the auth state.
 */
package app.auth

import android.content.ContentValues
import android.net.Uri
import kr.co.sysavan.sscore.AppContextHolder

/**
 * Finds the newest key-value set among up to three same-signature apps, then pushes our own set
 * to all of them or takes theirs, whichever side is newer.
 */
internal suspend fun syncKeyValues() {
    val myContentValues = PidHelper.readAllPrefs()

    // Counts only peers whose provider returned a cursor, so exceptions and null cursors don't use
    // up the three-peer budget.
    var count = 0
    var matchContentValues: ContentValues? = null
    // Starts below zero so that a peer with time 0, or with no time (read as 0), is still kept as
    // a match.
    var matchUpdateTime: Long = -1
    run loopFriendPrefs@{
        val packages = PidHelper.findSameSignaturePackages().toMutableList().apply {
            this.shuffle()
        }
        val checkLimit = 3
        // With five peers checkCount is 3 and with two it is 2; the loop stops once that many
        // cursors were read and otherwise walks every package.
        val checkCount = minOf(packages.size, checkLimit)
        packages.forEach { packageName ->
            runCatching {
                val uri = Uri.parse("content://${PidHelper.contentPrefix(packageName)}/keyvalue_v1")
                val cursor =
                    AppContextHolder.getApplication().contentResolver.query(uri, null, null, null, null)
                        ?: return@runCatching null

                ++count

                cursor.use {
                    val friendContentValues = PidHelper.toContentValues(cursor)
                    val friendUpdateTime: Long = friendContentValues.getAsLong("__UPDATE_TIME__") ?: 0
                    if (friendUpdateTime > matchUpdateTime) {
                        matchUpdateTime = friendUpdateTime
                        matchContentValues = friendContentValues
                    }
                }
            }.onFailure { PidHelper.logger.error("", it) }
            if (count >= checkCount) {
                return@loopFriendPrefs
            }
        }
    }

    val bestContentValues = matchContentValues ?: ContentValues()

    val bestUpdateTime = bestContentValues.getAsLong("__UPDATE_TIME__") ?: 0
    val myUpdateTime = myContentValues.getAsLong("__UPDATE_TIME__") ?: 0
    // Equal times write nothing. A push goes to every same-signature package, not only the sampled
    // ones: mine 150 against best 100 pushes mine, while mine 100 against best 150 adopts theirs.
    if (myUpdateTime > bestUpdateTime) {
        PidHelper.findSameSignaturePackages().forEach { packageName ->
            runCatching {
                val uri = Uri.parse("content://${PidHelper.contentPrefix(packageName)}/keyvalue_v1")
                AppContextHolder.getApplication().contentResolver.insert(uri, myContentValues)
            }.onFailure { PidHelper.logger.error("", it) }
        }

    } else if (myUpdateTime < bestUpdateTime) {
        // Passes updateTime = false, whereas the token update path passes true.
        PidHelper.writePrefs(bestContentValues, updateTime = false)
    }

    // Runs in every branch, ties included.
    AuthManager.clearAuthState()
}
