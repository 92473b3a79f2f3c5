package kr.co.sysavan.sscore;

import android.app.Application;

import base.VoidResult;

import functions.NoArgAction;

import runtime.LambdaBase;

/**
 * Mode 0 registers the lifecycle callbacks. Any other mode runs full startup and schedules mode 0
 * on Globals.guard.
 */
public final class InitAction extends LambdaBase implements NoArgAction {

    public final int mode;

    public final Application application;

    public InitAction(Application application, int mode) {
        super(0);

        this.mode = mode;
        this.application = application;
    }

    @Override
    public final Object invoke() {
        VoidResult unit = VoidResult.INSTANCE;
        Application application = this.application;
        switch (this.mode) {
            case 0:

                application.registerActivityLifecycleCallbacks(Globals.lifecycleCallbacks);

                return unit;

            default:

                // This runs before any task is submitted, so tasks that read
                // AppContextHolder.getApplication() find the application.
                AppContextHolder.init(application);

                NetworkUtils.SCHEDULER_SINGLETON.submit(ValueProvider.NETWORK_SETUP);

                Globals.guard.submit(new InitAction(application, 0));

                LaunchStats.initializer.submit(ValueProvider.STATS_SETUP);

                return unit;
        }
    }
}
