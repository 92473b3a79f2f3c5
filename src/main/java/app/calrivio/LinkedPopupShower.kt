/*
 * Picks one patcher event, shows it as a popup on the main thread, and then queues POPUP_CLOSED
 * whether or not an event was found. An event id prefix and an expiry time stored in app
 * properties can select a linked event first. If there is no linked event, or it fails
 * shouldShow(false, now), the first event in eventList that passes shouldShow is used. The event's
 * dialog type decides which dialog class shows it.
 */
package app.calrivio

import app.dialog.ViewEventDialog
import app.eventdialog.ShowEventPopupTask
import app.eventpopup.EventPopup
import app.patcher.PatcherEvent
import app.update.PatchManager
import app.eventpopup.AlertEventDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.co.sysavan.sscore.AppPropertyStore
import kr.co.sysavan.ssgamelib.SharedGLQueue
import org.cocos2dx.lib.Cocos2dxActivity

class LinkedPopupShower(private val activity: Cocos2dxActivity) {
    // 연결 팝업으로 저장된 이벤트를 먼저 확인하고, 없으면 지금 노출할 이벤트를 찾아 메인 스레드에서 띄운다
    suspend fun run() {
        // The now value is read once, so every shouldShow call checks the same instant. The expiry
        // check below reads the clock again instead.
        val now = System.currentTimeMillis()
        val patchInfo = PatchManager.patchInfo
        var eventToShow: PatcherEvent? = null
        if (patchInfo != null) {
            val eventList = patchInfo.eventList
            val eventIdPrefix = AppPropertyStore.getAppProperty("sspatcher_linked_popup_event_id_prefix", "")
            val expiredTimeStr = AppPropertyStore.getAppProperty("sspatcher_linked_popup_expired_time", "0")
            // A non-numeric stored value makes toLong throw. If a prefix is stored without an
            // expiry, the default "0" gives 0, which any current time exceeds, so the pair is
            // cleared as expired.
            val expiredTime = expiredTimeStr.toLong()
            // An empty prefix skips the linked lookup entirely.
            if (eventIdPrefix.length != 0) {
                if (System.currentTimeMillis() <= expiredTime) {
                    // The first listed event whose id starts with the prefix wins. For example,
                    // prefix ev_ picks ev_01 over ev_02 when ev_01 comes first.
                    val matching = eventList.firstOrNull { it.eventId.startsWith(eventIdPrefix) }
                    if (matching != null) {
                        // The copy keeps every field of the match and sets the last constructor
                        // argument to true.
                        eventToShow = PatcherEvent(
                            matching.eventId,
                            matching.startDate,
                            matching.endDate,
                            matching.url,
                            matching.exposeValue,
                            matching.urlInApp,
                            matching.exposeType,
                            matching.dialog,
                            matching.conditionCheckScheme,
                            matching.conditionCheckSchemeInstalled,
                            matching.conditionPaid,
                            matching.conditionRunInstalledApp,
                            true,
                        )
                    }
                } else {
                    // 만료된 경우 저장된 값을 비운다
                    AppPropertyStore.setAppProperty("sspatcher_linked_popup_event_id_prefix", "")
                    AppPropertyStore.setAppProperty("sspatcher_linked_popup_expired_time", 0L.toString())
                }
            }
            // A linked event that is not showable right now is replaced here, so an unexpired
            // prefix alone does not force a popup.
            if (eventToShow == null || !eventToShow.shouldShow(false, now)) {
                eventToShow = eventList.firstOrNull { it.shouldShow(false, now) }
            }
        }
        if (eventToShow != null) {
            val dialogEvent = eventToShow
            val dialogType = dialogEvent.dialog.type
            // The mapped type selects the builder: 0 gives an alert dialog and 1 a view dialog,
            // and any other value throws.
            val bldr = when (v.f_2.c(dialogType)) {
                0 -> {
                    AlertEventDialog(activity)
                }
                1 -> {
                    ViewEventDialog(activity, null)
                }
                else -> throw NoWhenBranchMatchedException()
            }
            val cb = EventPopup(dialogEvent, bldr)
            // The dialog is built and shown on the main thread, and run suspends until
            // ShowEventPopupTask.run returns.
            withContext(Dispatchers.Main) { ShowEventPopupTask(cb, true).run() }
        }
        SharedGLQueue.INSTANCE.enqueue(PatchCallbackJob.POPUP_CLOSED)
    }

    /**
     * launch ties the run to the given scope, so cancelling that scope also cancels a popup that
     * has not finished.
     */
    companion object {
        /** Shows the linked or first showable event in the scope (the game activity's lifecycle scope). */
        @JvmStatic
        fun launch(scope: CoroutineScope, activity: Cocos2dxActivity): Job = scope.launch { LinkedPopupShower(activity).run() }
    }
}
