package kr.co.sysavan.ssweblog.db.entity;

/**
 * One stored web-log event (table WebLogEvent): its JSON text and the auto-increment id that orders
 * the sends. An id of 0 lets the database choose one.
 */
public final class WebLogEvent {
    public final long id;
    public final String jsonObject;

    public WebLogEvent(long id, String jsonObject) {
        this.id = id;
        this.jsonObject = jsonObject;
    }
}
