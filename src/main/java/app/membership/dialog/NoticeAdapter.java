package app.membership.dialog;

/** The button pressed in a state (error) dialog. */
public enum NoticeAdapter {
    Cancel,
    Retry,
    Confirm
}
