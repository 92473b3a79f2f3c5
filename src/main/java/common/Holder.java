package common;

/** One value kept for later (c_2.d keeps its custom-tab intent here); kind is the merged class's id. */
public final class Holder {
    public final Object value;
    public final int kind;

    public Holder(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
