package kr.co.sysavan.sspatcher.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** How often an event popup was shown, whether its OK was pressed (count), and when it was shown last (ms). */
@Entity
public final class EventPopupRecord {
    @PrimaryKey
    @NonNull
    public final String eventId;
    @ColumnInfo(name = "exposed_count")
    public final long showCount;
    @ColumnInfo(name = "okclick_count")
    public final long okClickedAt;
    @ColumnInfo(name = "last_exposed_time")
    public final long lastShownAt;

    public EventPopupRecord(@NonNull String eventId, long showCount, long okClickedAt, long lastShownAt) {
        this.eventId = eventId;
        this.showCount = showCount;
        this.okClickedAt = okClickedAt;
        this.lastShownAt = lastShownAt;
    }
}
