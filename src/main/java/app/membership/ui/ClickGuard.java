package app.membership.ui;

/** The hidden-entry tap counter of the product header. */
public final class ClickGuard {
    public long clickTime;
    public long attemptTime;
    public int tryCount;
}
