/*
 * Handles a local-push broadcast inside a coroutine. It finds the stored item by the numeric
 * intent action, shows it as a notification with the item's JSON attached and marks it shown, then
 * finishes the receiver's PendingResult on the main thread.
 */
package app.push

import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.sspush.SSLocalPush
import membership.MembershipAuth

internal class LocalPushReceiverTask(
    private val intent: Intent?,
    private val pendingResult: BroadcastReceiver.PendingResult,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run(intent, pendingResult)

    suspend fun run(intent: Intent?, pendingResult: BroadcastReceiver.PendingResult) {
        try {
            // A missing action throws here and a non-numeric one throws from toInt. Both are
            // caught and logged, and no notification is shown.
            val id = intent?.action?.toInt() ?: throw Exception("intent.action is null")

            val item = MembershipAuth.findLocalPush(id) ?: throw Exception("onReceive item = null")
            SSLocalPush.lazyPushLogger.value.debug("onReceive ${item.toJson()}", null)

            val extInfo = MembershipAuth.toPushExtInfo(item)
            PushNotifier.showNotification(extInfo, item.notiId, Bundle().apply {
                putString("localpushinfo", item.toJson().toString())
            })

            // This runs only after showNotification returns, so a failure leaves the item
            // unmarked.
            MembershipAuth.markShown(id)
        } catch (error: Exception) {
            SSLocalPush.lazyPushLogger.value.error("", error)
        }
        // The broadcast is finished on the main thread once the push has been handled
        withContext(Dispatchers.Main) {
            pendingResult.finish()
        }
    }
}
