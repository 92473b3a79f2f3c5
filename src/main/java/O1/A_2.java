package O1;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

/**
 * Run-once guard: the first task handed to it runs, every later one is ignored. The int is the merged class's
 * kind (6 in every caller). Also named tasks.TaskQueue and locks.Guard in the tree; callers point here.
 */
public final class A_2 {
    private final AtomicBoolean done = new AtomicBoolean(false);
    public final int kind;

    public A_2(int kind) {
        this.kind = kind;
    }

    public final void b(Function0<?> task) {
        if (done.compareAndSet(false, true)) {
            task.invoke();
        }
    }

    public final void submit(Function0<?> task) {
        b(task);
    }
}
