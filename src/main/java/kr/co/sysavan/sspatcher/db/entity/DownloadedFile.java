package kr.co.sysavan.sspatcher.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A patch file as it was stored: its path, size, MD5 and when it was written. */
@Entity
public final class DownloadedFile {
    @PrimaryKey
    @NonNull
    public final String path;
    public final long size;
    @NonNull
    public final String checksum;
    @ColumnInfo(name = "created_at")
    public final long createdAt;

    public DownloadedFile(@NonNull String path, long size, @NonNull String checksum, long createdAt) {
        this.path = path;
        this.size = size;
        this.checksum = checksum;
        this.createdAt = createdAt;
    }
}
