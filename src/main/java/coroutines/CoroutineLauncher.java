/*
 * Static Java-callable wrappers over kotlinx.coroutines builders and scope factories. A null
 * context becomes EmptyCoroutineContext before it reaches the library. runBlocking turns an
 * interrupt into an unchecked exception after restoring the thread's interrupt flag.
 */
package coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

// Stands for kotlinx.coroutines BuildersKt / CoroutineScopeKt / SupervisorKt (launch, runBlocking, scopes).
public final class CoroutineLauncher {
    private CoroutineLauncher() {
    }

    /** The mask of the Kotlin default-argument call is ignored: a null context means none. */
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        // Always uses CoroutineStart.DEFAULT, so the block is scheduled at once; the returned Job
        // is the handle for cancelling it.
        return BuildersKt.launch(scope, context == null ? EmptyCoroutineContext.INSTANCE : context,
                CoroutineStart.DEFAULT, block);
    }

    public static Object runBlocking(Function2 block) {
        return runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    /**
     * Runs an event loop on the calling thread and blocks it until the block completes, returning
     * the block's result.
     */
    public static Object runBlocking(CoroutineContext context, Function2 block) {
        try {
            return BuildersKt.runBlocking(context == null ? EmptyCoroutineContext.INSTANCE : context, block);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again so that code further up still sees the interrupt once
            // it has been wrapped.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    public static Object runBlockingOn(CoroutineContext context, Function2 block) {
        return runBlocking(context, block);
    }

    /**
     * A suspend call made from Java: it returns the block's result, or COROUTINE_SUSPENDED and
     * resumes continuation later.
     */
    public static Object withContext(CoroutineContext context, Function2 block, Continuation continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }

    public static CoroutineScope createScope() {
        // MainScope pairs a SupervisorJob with Dispatchers.Main, so its launches run on the main
        // thread and one failing child leaves the others running.
        return CoroutineScopeKt.MainScope();
    }

    public static CoroutineScope createScope(CoroutineContext context) {
        // Adds a Job when the context has none, so the whole scope can be cancelled at once.
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static CoroutineScope newScope(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static Job newJob() {
        // A SupervisorJob with no parent: a failed child cancels neither it nor its other
        // children.
        return SupervisorKt.SupervisorJob(null);
    }
}
