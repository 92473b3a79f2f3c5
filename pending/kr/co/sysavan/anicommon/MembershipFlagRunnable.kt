package kr.co.sysavan.anicommon

import android.app.Activity
import kr.co.sysavan.tracingworld.GameActivity

/**
 * Passes the membership flag to the game activity.
 */
internal class MembershipFlagRunnable(private val activity: Activity, private val flag: Boolean) :
    Runnable {
    /**
     * Requires a GameActivity; any other Activity throws ClassCastException here.
     */
    override fun run() {
        (activity as GameActivity).setMembership(flag)
    }
}
