package kr.co.sysavan.exoplayer_npk;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;

import y2.N_2;
import y2.m_2;
import y2.o_2;

/**
 * Chooses a source per open: npk URIs go to the package source, everything else goes upstream.
 * Later calls go to the source chosen by the last t().
 */
public final class NpkAwareDataSource implements m_2 {
    public m_2 currentSource;
    public final NpkDataSource npkSource;
    public final m_2 upstreamSource;

    public NpkAwareDataSource(m_2 upstreamSource) {
        this.upstreamSource = upstreamSource;
        this.npkSource = new NpkDataSource(false);
    }

    @Override
    public final Uri B() {
        // No source is chosen before the first t(), and this path ends in a throw.
        m_2 source = this.currentSource;
        if (source != null) {
            return source.B();
        }
        u5.h.k("dataSource");
        throw null;
    }

    @Override
    public final Map q() {
        // Always empty, whichever source is current.
        return Collections.emptyMap();
    }

    @Override
    public final void g(N_2 transferListener) {
        u5.h.f("transferListener", transferListener);
        // The listener is given to both sources because the choice is only made later, in t().
        this.upstreamSource.g(transferListener);
        this.npkSource.g(transferListener);
    }

    @Override
    public final long t(o_2 dataSpec) {
        u5.h.f("dataSpec", dataSpec);
        // URIs with the "npk" scheme are served by the package source, all others upstream
        if (u5.h.a(dataSpec.a.getScheme(), "npk")) {
            this.currentSource = this.npkSource;
        } else {
            this.currentSource = this.upstreamSource;
        }
        m_2 source = this.currentSource;
        if (source != null) {
            return source.t(dataSpec);
        }
        u5.h.k("dataSource");
        throw null;
    }

    @Override
    public final int H(byte[] buffer, int offset, int length) {
        u5.h.f("buffer", buffer);
        m_2 source = this.currentSource;
        if (source != null) {
            return source.H(buffer, offset, length);
        }
        u5.h.k("dataSource");
        throw null;
    }

    @Override
    public final void close() {
        m_2 source = this.currentSource;
        if (source != null) {
            source.close();
        } else {
            u5.h.k("dataSource");
            throw null;
        }
    }
}
