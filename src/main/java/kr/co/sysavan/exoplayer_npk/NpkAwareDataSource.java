package kr.co.sysavan.exoplayer_npk;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;

/**
 * Chooses a source per open: npk URIs go to the package source, everything else goes upstream.
 * Later calls go to the source chosen by the last open().
 */
public final class NpkAwareDataSource implements DataSource {
    public DataSource currentSource;
    public final NpkDataSource npkSource;
    public final DataSource upstreamSource;

    public NpkAwareDataSource(DataSource upstreamSource) {
        this.upstreamSource = upstreamSource;
        this.npkSource = new NpkDataSource(false);
    }

    @Override
    public final Uri getUri() {
        // No source is chosen before the first open(), and this path ends in a throw.
        DataSource source = this.currentSource;
        if (source != null) {
            return source.getUri();
        }
        Intrinsics.throwUninitializedPropertyAccessException("dataSource");
        throw null;
    }

    @Override
    public final Map getResponseHeaders() {
        // Always empty, whichever source is current.
        return Collections.emptyMap();
    }

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        Intrinsics.checkNotNullParameter(transferListener, "transferListener");
        // The listener is given to both sources because the choice is only made later, in open().
        this.upstreamSource.addTransferListener(transferListener);
        this.npkSource.addTransferListener(transferListener);
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        Intrinsics.checkNotNullParameter(dataSpec, "dataSpec");
        // URIs with the "npk" scheme are served by the package source, all others upstream
        if (Intrinsics.areEqual(dataSpec.uri.getScheme(), "npk")) {
            this.currentSource = this.npkSource;
        } else {
            this.currentSource = this.upstreamSource;
        }
        DataSource source = this.currentSource;
        if (source != null) {
            return source.open(dataSpec);
        }
        Intrinsics.throwUninitializedPropertyAccessException("dataSource");
        throw null;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        DataSource source = this.currentSource;
        if (source != null) {
            return source.read(buffer, offset, length);
        }
        Intrinsics.throwUninitializedPropertyAccessException("dataSource");
        throw null;
    }

    @Override
    public final void close() throws IOException {
        // ExoPlayer closes a source whose open never ran (a load cancelled early): nothing to close then.
        DataSource source = this.currentSource;
        if (source != null) {
            source.close();
        }
    }
}
