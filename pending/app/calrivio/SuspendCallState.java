/*
 * Holds the saved state of a suspended FileListParser.parseDownloadList call and, when the
 * coroutine resumes, calls that method again with this object as its continuation.
 */
package app.calrivio;

import app.datastore.DataStoreHandle;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of FileListParser.parseDownloadList.
public final class SuspendCallState extends ContinuationImpl {
    public DataStoreHandle dataStore;
    public Object result;
    public int label;
    public final FileListParser owner;

    public SuspendCallState(FileListParser fileListParser, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = fileListParser;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, the Kotlin coroutine marker that the call is re-entering
        // with this continuation; the low bits still hold the resume point.
        this.label |= Integer.MIN_VALUE;
        return this.owner.parseDownloadList(null, null, this);
    }
}
