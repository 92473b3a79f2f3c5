package kr.co.sysavan.sscore

import android.app.Application

/** The app context under the name the PID helpers use (AppContextHolder.getApplication). */
object SSShared {
    @JvmStatic
    val appctx: Application
        get() = AppContextHolder.getApplication()
}
