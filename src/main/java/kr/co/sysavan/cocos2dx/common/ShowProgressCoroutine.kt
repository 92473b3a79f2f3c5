/*
 * Covers the activity's root view with a full-screen RelativeLayout that holds a centred
 * ProgressBar. An empty click listener on the layout swallows taps. ShowProgressCoroutine wraps
 * this as a coroutine body so Java code can launch it.
 */
package kr.co.sysavan.cocos2dx.common

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import app.bridge.EmptyClickListener

suspend fun showProgressCoroutine(p:MembershipProxy.ProgressDlg) {
    // Throws IllegalStateException if this dialog's overlay already exists, so it can only be
    // shown once until relLayout is cleared.
    check (p.relLayout == null)
    p.relLayout = RelativeLayout(p.activity).apply {
        setGravity(Gravity.CENTER)
        p.activity.window.decorView.rootView.let {
            (it as ViewGroup).addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
    p.relLayout!!.setOnClickListener(EmptyClickListener())

    ProgressBar(p.activity).let {
        p.relLayout!!.addView(it, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
    }
}

/** ProgressDlg.show's block (MembershipProxy launches it from Java). */
class ShowProgressCoroutine(val dialog: MembershipProxy.ProgressDlg, unused: Any?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = showProgressCoroutine(dialog)
}
