package app.calrivio;

import android.app.Activity;

import app.dialog2.QuizDialog;
import app.moreapps.MoreAppsView;
import kotlin.Unit;

/**
 * The more-apps overlay's kids lock (MoreAppsOverlayJob): before the page sends the user out of the app, the
 * sum quiz is shown; the right answer follows the link, a cancel stays on the page.
 */
public final class MoreAppsKidsLock implements MoreAppsView.ShowKidsLockDelegate {
    public final Activity activity;

    public MoreAppsKidsLock(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void showKidsLock(Runnable onPassed) {
        new QuizDialog(this.activity, () -> {
            onPassed.run();
            return Unit.INSTANCE;
        }, null).show();
    }
}
