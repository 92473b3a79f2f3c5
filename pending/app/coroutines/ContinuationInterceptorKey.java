package app.coroutines;

/**
 * 컨텍스트에서 ContinuationInterceptor 원소를 꺼낼 때 쓰는 키.
 */
public final class ContinuationInterceptorKey implements CoroutineKey{
    /**
     * One shared key, used for every interceptor lookup.
     */
    public final static ContinuationInterceptorKey INSTANCE = new ContinuationInterceptorKey();
}
