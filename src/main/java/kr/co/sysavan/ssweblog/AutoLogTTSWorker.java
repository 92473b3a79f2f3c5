package kr.co.sysavan.ssweblog;

import F0.ResultKind;
import F0.WorkResult;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;

public final class AutoLogTTSWorker extends CoroutineWorker {

    @Override
    public final WorkResult a() {
        // Sends and clears the stored sum, and always reports success.
        AutoLogManager.logTtsTime();
        return new WorkResult(ResultKind.SUCCESS);
    }

    public AutoLogTTSWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }
}
