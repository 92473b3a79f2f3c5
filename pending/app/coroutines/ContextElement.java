/*
 * A single context element that also acts as a whole context holding only itself; lookup and key
 * removal go through ContextOps and can be overridden, while key access, plus and fold are final.
 */
package app.coroutines;

import contexts.ContextOps;

import functions.Combiner;

/**
 * 코루틴 컨텍스트의 한 원소(Element).
 * Element는 그 자체로 CoroutineContext이기도 하므로 get/minusKey/plus/fold를 모두 구현한다.
 */
public abstract class ContextElement implements CoroutineContextElement{
    /**
     * This is the key under which the element is found and replaced; ContextFolder passes it to
     * minusKey to drop any older element with the same key.
     */
    public final CoroutineKey key;
    public ContextElement(CoroutineKey key) {
        this.key = key;
    }

    /******************************************************************************
     * 오버라이드 가능한 메소드들
     ******************************************************************************/
    @Override
    public CoroutineContextElement get(CoroutineKey key) {
        return ContextOps.get(this, key);
    }
    @Override
    public CoroutineContext minusKey(CoroutineKey key) {
        return ContextOps.minusKey(this, key);
    }

    @Override
    public final CoroutineKey getKey () {
        return key;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return ContextOps.plus (this, context);
    }

    /**
     * With one element, fold calls the operation exactly once, on initial and this element, and
     * returns what it produces.
     */
    @Override
    public final Object fold (Object initial, Combiner operation) {
        return operation.invoke(initial, this);
    }
}
