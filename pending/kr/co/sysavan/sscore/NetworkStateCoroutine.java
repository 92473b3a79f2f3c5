/*
 * Writes a boolean into the shared NetworkUtils.flagState as a one-argument function. b takes the
 * Continuation, builds a new instance with the same enabled value and class id, and calls its l
 * with Unit right away. l then sets the flag and returns Unit without suspending.
 */
package kr.co.sysavan.sscore;

/**
 * Both class ids do the same thing: store enabled in NetworkUtils.flagState.
 */
public final class NetworkStateCoroutine extends m5.g_2 implements kotlin.jvm.functions.Function1<Object, Object> {
    /**
     * Picks the switch branch in b and l: 0 takes case 0, and any other value takes default.
     */
    public final int $r8$classId;
    /**
     * Copied unchanged into each instance that b builds.
     */
    public final boolean enabled;

    public NetworkStateCoroutine(boolean z, kotlin.coroutines.Continuation continuation, int i) {
        super(1, continuation);
        this.$r8$classId = i;
        this.enabled = z;
    }

    /**
     * Builds a fresh instance with the same id and runs it at once, returning unit.
     */
    @Override
    public final Object b(Object obj) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
        switch (this.$r8$classId) {
            case 0: {
                NetworkStateCoroutine coroutine = new NetworkStateCoroutine(this.enabled, continuation, 0);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                // Passing Unit lets throwOnFailure succeed, so flagState is set before b returns.
                coroutine.l(unit);
                return unit;
            }
            default: {
                NetworkStateCoroutine coroutine = new NetworkStateCoroutine(this.enabled, continuation, 1);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                coroutine.l(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object l(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                // A failure result throws here, before flagState changes.
                kotlin.ResultKt.throwOnFailure(obj);
                NetworkUtils.flagState.set(this.enabled);
                return kotlin.Unit.INSTANCE;
            default:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                NetworkUtils.flagState.set(this.enabled);
                return kotlin.Unit.INSTANCE;
        }
    }
}
