/*
 * Passes touches that land outside a dialog's content view on to the dialog itself. The
 * constructor records the top-left corner of the given rect and the window touch slop. onTouch
 * then rebuilds the content bounds from those offsets and, for a touch outside them, sends the
 * dialog an edited copy of the event.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    /**
     * Scaled window touch slop from the dialog's context, used to place the synthetic touch beyond
     * the window edge on older platforms.
     */
    public final int touchSlop;

    public DialogTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.left = rect.left;
        this.top = rect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    // Touches outside the dialog content are passed on to the dialog as outside touches.
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        View contentView = view.findViewById(android.R.id.content);
        // Content bounds are the rect offset plus the content view's position. For example, rect
        // left 20, content left 10 and width 300 give an x range of 30 to 330.
        RectF rectF = new RectF(this.left + contentView.getLeft(), this.top + contentView.getTop(), (this.left + contentView.getLeft()) + contentView.getWidth(), (this.top + contentView.getTop()) + contentView.getHeight());
        if (rectF.contains(event.getX(), event.getY())) {
            return false;
        }
        // The copy is edited instead of the incoming event, and the dialog's own return value
        // becomes this listener's result.
        MotionEvent obtain = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            obtain.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Below API 28 the copy becomes an ACTION_DOWN at (-slop-1, -slop-1), replacing any
        // ACTION_OUTSIDE set above. A slop of 8 puts it at (-9, -9), just past the slop margin.
        if (Build.VERSION.SDK_INT < 28) {
            obtain.setAction(MotionEvent.ACTION_DOWN);
            obtain.setLocation((-this.touchSlop) - 1, (-this.touchSlop) - 1);
        }
        view.performClick();
        return this.dialog.onTouchEvent(obtain);
    }
}
