/*
 * WorkManager worker run by the reserved sendtts work. It reports the stored TTS sum through
 * logTtsTime, which also clears the sum, and it always returns success.
 */
package kr.co.sysavan.ssweblog;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public final class AutoLogTTSWorker extends Worker {

    @Override
    public final Result doWork() {
        AutoLogManager.logTtsTime();
        return Result.success();
    }

    public AutoLogTTSWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }
}
