/*
 * A zero-argument Kotlin function that holds a content id, byte counts and a download state, and
 * when invoked passes them to SSGameContentProxy.INSTANCE, then returns Unit.
 */
package kr.co.sysavan;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class DownloadStateNotifier extends Lambda implements Function0 {
    public final String contentId;
    public final SSGameContentProxy.DownloadState state;
    public final long downloaded;
    public final long total;

    public DownloadStateNotifier(String contentId, long downloaded, long total, SSGameContentProxy.DownloadState state) {
        super(0);
        this.contentId = contentId;
        this.downloaded = downloaded;
        this.total = total;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // The state is sent as its enum ordinal, so reordering the DownloadState constants changes
        // the number the receiver gets.
        SSGameContentProxy.INSTANCE.onSSGameContentProxyDownloadState(this.contentId, this.downloaded, this.total, this.state.ordinal());
        return Unit.INSTANCE;
    }
}
