package P0;

/** Stand-in for the maker's more-apps library: the next action a closing page hands back (q: its Bundle). */
public final class f_2 {
    public final Object q;

    public f_2(Object q) {
        this.q = q;
    }
}
