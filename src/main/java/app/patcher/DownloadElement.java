/*
 * Describes one downloadable file: its source URL, expected hash, target path and whether that
 * path is absolute. resolveFile turns the path into a File, using it directly when absolute is
 * true and resolving it under the application's files directory otherwise. equals and hashCode
 * compare only url, hash, path and absolute, so resolvedUrl has no effect on equality. toString
 * reports the value held by resolvedUrl rather than the raw url field.
 */
package app.patcher;

import app.calrivio.MultiTaskJob;

import com.bumptech.glide.c_2;

import java.io.File;

import kr.co.sysavan.sscore.AppContextHolder;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadElement {
    public final String url;
    /**
     * Lazy holder built in the constructor from this element; toString is the only shown reader,
     * through getValue.
     */
    public final kotlin.Lazy resolvedUrl;

    public final String hash;

    /**
     * 파일 경로 저장.
     * - absolute = false 일때는 상대경로로 사용되고 context.filesDir 이 기본 경로가 됨.
     */
    public final String path;

    /**
     * - absolute = false : 상대경로로 사용
     * - absolute = true : 절대경로
     */
    public final boolean absolute;

    public DownloadElement(String url, String hash, String path, boolean absolute) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(hash, "hash");

        this.url = url;
        this.hash = hash;
        // Unlike url and hash, path is not null-checked in the constructor, so a null path is only
        // caught when resolveFile runs.
        this.path = path;
        this.absolute = absolute;

        this.resolvedUrl = c_2.e(new MultiTaskJob(this, 10));
    }

    /**
     * A null path fails on both branches: File(String) rejects null, and the relative branch
     * checks it explicitly first.
     */
    public final File resolveFile() {
        if (absolute) {
            return new File(this.path);
        }
        String path = this.path;
        Intrinsics.checkNotNullParameter(path, "path");
        return new File(AppContextHolder.getApplication().getFilesDir(), path);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof DownloadElement)) {
            if (!Intrinsics.areEqual(this.url, ((DownloadElement) obj).url)) return false;
            if (!Intrinsics.areEqual(this.hash, ((DownloadElement) obj).hash)) return false;
            if (!Intrinsics.areEqual(this.path, ((DownloadElement) obj).path)) return false;
            return this.absolute == ((DownloadElement) obj).absolute;
        }
        return false;
    }

    public final int hashCode() {
        // Folds url, hash and path in that order with the multiplier 31. The absolute flag then
        // adds 1 when true and 0 when false.
        int result = com.google.android.gms.internal.ads.f_2.h(com.google.android.gms.internal.ads.f_2.h(this.url.hashCode() * 31, 31, this.hash), 31, this.path);
        return result + (this.absolute ? 1 : 0);
    }

    public final String toString() {
        return "url:" + resolvedUrl.getValue() + " ,path:" + this.path + " ,hash:" + this.hash;
    }
}
