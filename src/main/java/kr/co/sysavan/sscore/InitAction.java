/*
 * Runs a startup step chosen by mode. Mode 0 registers the shared activity lifecycle callbacks on
 * the application. Any other mode sets up AppContextHolder, then submits the network setup, a
 * mode-0 InitAction and the stats setup, each to its own executor.
 */
package kr.co.sysavan.sscore;

import android.app.Application;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class InitAction extends Lambda implements Function0 {

    public final int mode;

    public final Application application;

    public InitAction(Application application, int mode) {
        super(0);

        this.mode = mode;
        this.application = application;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Application application = this.application;
        switch (this.mode) {
            case 0:

                application.registerActivityLifecycleCallbacks(Globals.lifecycleCallbacks);

                return unit;

            default:

                // Runs before the three submissions, so the application is already held when any
                // of those tasks starts.
                AppContextHolder.init(application);

                NetworkUtils.SCHEDULER_SINGLETON.submit(ValueProvider.NETWORK_SETUP);

                Globals.guard.submit(new InitAction(application, 0));

                LaunchStats.initializer.submit(ValueProvider.STATS_SETUP);

                return unit;
        }
    }
}
