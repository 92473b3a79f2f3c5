package delegates;

/** Holder of the activity-result handler (kind as given by the caller). */
public final class UserSource {
    public final Object target;
    public final int kind;

    public UserSource(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
