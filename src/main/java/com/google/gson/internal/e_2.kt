package com.google.gson.internal

import android.content.Intent
import app.push.PushNotificationManager
import com.bumptech.glide.c_2
import java.util.concurrent.TimeUnit
import kr.co.sysavan.sscore.AppContextHolder
import kr.co.sysavan.sscore.AppPropertyStore

/**
 * What a tap on a push notification does (SSPushNotificationClickedActivity): logs the opening, keeps the push's linked popup (shown at the next start, for a day), and brings up the game.
 */
object e_2 {
    @JvmStatic
    fun y(intent: Intent?) {
        val context = AppContextHolder.getApplication()
        val info = c_2.i(intent?.getStringExtra("sspush_json"))
        PushNotificationManager.logger.info(
            "sspush_open campaign_id=${info?.campaignId} plan_id=${info?.planId} local_push=${intent?.hasExtra("localpushinfo")}"
        )
        if (info != null && info.linkedPopupEventIdPrefix.isNotEmpty()) {
            AppPropertyStore.setAppProperty(
                "sspatcher_linked_popup_event_id_prefix", info.linkedPopupEventIdPrefix
            )
            AppPropertyStore.setAppProperty(
                "sspatcher_linked_popup_expired_time",
                (System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)).toString()
            )
        }
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
