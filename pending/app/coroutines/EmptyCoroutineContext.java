/*
 * A context with no elements, used as a singleton: lookups find nothing, removal and fold change
 * nothing, and adding another context returns that context.
 */
package app.coroutines;

import java.io.Serializable;

import functions.Combiner;

import static checks.ParamChecks.checkParam;

/**
 * 원소가 하나도 없는 빈 코루틴 컨텍스트.
 */
public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    // 싱글턴 인스턴스
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override
    public final CoroutineContextElement get (CoroutineKey key) {
        checkParam ("key", key);
        return null;
    }

    @Override
    public final Object fold(Object initial, Combiner operation) {
        // The operation is never called, so folding over the empty context returns initial
        // unchanged.
        return initial;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineKey key) {
        checkParam ("key", key);
        return this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        checkParam ("context", context);
        // empty.plus(c) returns c itself, with no wrapping, which keeps identity checks against
        // INSTANCE meaningful elsewhere.
        return context;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
