package app.coroutines;

import functions.Combiner;

/**
 * 이 인터페이스를 코루틴 컨텍스트의 인터페이스라고 보면 되겠다.
 */
public interface CoroutineContext{
    /**
     * key에 해당하는 원소를 돌려준다. 없으면 null이다.
     */
    CoroutineContextElement get (CoroutineKey key);

    /**
     * Calls operation on each element in turn, starting with initial as the accumulator.
     */
    Object fold (Object initial, Combiner operation);

    /**
     * Returns the context without the element for key.
     */
    CoroutineContext minusKey(CoroutineKey key);

    CoroutineContext plus(CoroutineContext context);


}
