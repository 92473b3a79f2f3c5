/*
 * PushScheduler whose schedule and cancel both do nothing, so a caller can hold a scheduler when
 * no push service is in use.
 */
package kr.co.sysavan.sspush;

import app.push.PushScheduler;

public final class SSPushEmptyClient implements PushScheduler {

    @Override
    public final void schedule(boolean fullSync, boolean ignoreRateLimit) {
    }

    @Override
    public final void cancel() {
    }
}
