/*
 * Creates threads in one of two modes, fixed by the constructor used. With kind 0, the stored
 * default factory builds each thread around a RunnableWrapper, and every thread gets the same
 * name. With kind 1, a fresh default factory builds it around a SafeRunnable, and the name gets
 * the next value of the supplied AtomicLong.
 */
package app.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

import tasks.SafeRunnable;
import wrappers.RunnableWrapper;

public final class NamedThreadFactory implements ThreadFactory {
    /**
     * Holds a ThreadFactory when kind is 0 and an AtomicLong when kind is 1; newThread casts it
     * according to kind.
     */
    public final Object delegate;
    public final String name;
    public final int kind;

    public NamedThreadFactory(String name) {
        this.kind = 0;
        this.name = name;
        this.delegate = Executors.defaultThreadFactory();
    }

    public NamedThreadFactory(String name, AtomicLong counter) {
        this.kind = 1;
        this.name = name;
        this.delegate = counter;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        int kind = this.kind;
        Object delegate = this.delegate;
        String name = this.name;
        switch (kind) {
            case 0:
                Thread newThread = ((ThreadFactory) delegate).newThread(new RunnableWrapper(runnable, 1));
                newThread.setName(name);
                return newThread;
            default:
                // Numbered threads: the name gets the next counter value appended.
                Thread thread = Executors.defaultThreadFactory().newThread(new SafeRunnable(runnable));
                // With name "io-" and the counter at 3, the thread is named io-3 and the counter
                // moves to 4; factories given the same counter draw from one sequence.
                thread.setName(name + ((AtomicLong) delegate).getAndIncrement());
                return thread;
        }
    }
}
