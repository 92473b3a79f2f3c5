package app.eventpopup

import android.app.Dialog
import app.patcher.PatcherEvent

/** An event to show and the dialog kind (alert or image) that shows it. */
class EventPopup(val event: PatcherEvent, val builder: Builder) {
    /** Builds the dialog of an event; onOk / onClose tell which way it was closed. Null when it can't be shown. */
    interface Builder {
        fun create(event: PatcherEvent, onOk: () -> Unit, onClose: () -> Unit): Dialog?
    }
}
