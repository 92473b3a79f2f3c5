/*
 * Static wrappers over kotlinx.coroutines builders and scope helpers. Each one forwards to the
 * library call and swaps in EmptyCoroutineContext where a null context is passed. The run-blocking
 * pair blocks the calling thread, so call them off the main thread when the block is long.
 */
package B5;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;

// Stands for kotlinx.coroutines BuildersKt / CoroutineScopeKt / SupervisorKt / JobKt (letter names).
public final class C_2 {
    private C_2() {
    }

    /** launch; the mask of the Kotlin default-argument call is ignored: a null context means none. */
    public static Job r(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        // The mask is ignored, and launches use CoroutineStart.DEFAULT. An empty context means the
        // job runs with just the scope's own context.
        return BuildersKt.launch(scope, context == null ? EmptyCoroutineContext.INSTANCE : context,
                CoroutineStart.DEFAULT, block);
    }

    /** runBlocking(context, block) */
    public static Object u(CoroutineContext context, Function2 block) {
        try {
            return BuildersKt.runBlocking(context == null ? EmptyCoroutineContext.INSTANCE : context, block);
        } catch (InterruptedException e) {
            // The interrupt flag is set again before wrapping, so code further up the stack can
            // still see the interruption.
            Thread.currentThread().interrupt();
            // The checked exception that runBlocking declares is rethrown unchecked because this
            // method declares none.
            throw new IllegalStateException(e);
        }
    }

    /** runBlocking(block) */
    public static Object v(Function2 block) {
        // The block runs on an event loop on the calling thread, which waits until it completes.
        return u(EmptyCoroutineContext.INSTANCE, block);
    }

    /** MainScope() */
    public static CoroutineScope c() {
        return CoroutineScopeKt.MainScope();
    }

    /** SupervisorJob() */
    public static CompletableJob d() {
        // The null parent makes this a root job. A child that fails does not cancel the others.
        return SupervisorKt.SupervisorJob(null);
    }

    /** CoroutineScope(context) */
    public static CoroutineScope b(CoroutineContext context) {
        // The library adds a Job when the context has none, so cancelling the scope still works.
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /** scope.cancel() */
    public static void g(CoroutineScope scope) {
        // A null cause makes the library cancel with a default CancellationException.
        CoroutineScopeKt.cancel(scope, null);
    }

    /** context.ensureActive() */
    public static void i(CoroutineContext context) {
        // This throws CancellationException when the context's job is cancelled, and does nothing
        // when the context has no job.
        JobKt.ensureActive(context);
    }
}
