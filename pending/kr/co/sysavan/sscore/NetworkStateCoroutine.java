package kr.co.sysavan.sscore;

/**
 * Both class ids do the same thing: store enabled in NetworkUtils.flagState.
 */
public final class NetworkStateCoroutine extends m5.g_2 implements t5.l_2 {
    public final int $r8$classId;
    public final boolean enabled;

    public NetworkStateCoroutine(boolean z, k5.d_2 continuation, int i) {
        super(1, continuation);
        this.$r8$classId = i;
        this.enabled = z;
    }

    /**
     * Builds a fresh instance with the same id and runs it at once, returning unit.
     */
    @Override
    public final Object b(Object obj) {
        k5.d_2 continuation = (k5.d_2) obj;
        switch (this.$r8$classId) {
            case 0: {
                NetworkStateCoroutine coroutine = new NetworkStateCoroutine(this.enabled, continuation, 0);
                i5.j_2 unit = i5.j_2.a;
                coroutine.l(unit);
                return unit;
            }
            default: {
                NetworkStateCoroutine coroutine = new NetworkStateCoroutine(this.enabled, continuation, 1);
                i5.j_2 unit = i5.j_2.a;
                coroutine.l(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object l(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                l5.a_2 coroutineSingletons = l5.a_2.COROUTINE_SUSPENDED;
                com.bumptech.glide.d_2.z(obj);
                NetworkUtils.flagState.set(this.enabled);
                return i5.j_2.a;
            default:
                l5.a_2 coroutineSingletons2 = l5.a_2.COROUTINE_SUSPENDED;
                com.bumptech.glide.d_2.z(obj);
                NetworkUtils.flagState.set(this.enabled);
                return i5.j_2.a;
        }
    }
}
