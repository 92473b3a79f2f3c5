/*
 * Shows a push notification with a random notification ID, so successive notifications normally
 * don't replace one another.
 */
package app.push

import android.os.Bundle
import java.util.Random
import kotlinx.coroutines.CoroutineScope

internal class RandomIdRegistrar(
    private val pushInfo: PushExtInfo,
    private val extras: Bundle,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PushNotifier.showNotification(pushInfo, Random().nextInt(), extras)
    }
}
