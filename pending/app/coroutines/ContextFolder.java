/*
 * A two-argument callback for CoroutineContext.fold, chosen by kind: kind 0 joins element strings
 * with ", ", and every other kind adds one element to an accumulated context. The merge removes
 * any element with the same key, then rebuilds the result so that an interceptor found in the
 * accumulator becomes the outer CombinedContext.
 */
package app.coroutines;

import functions.Combiner;

import checks.LambdaImpl;

import static checks.ParamChecks.checkParam;

/**
 * CoroutineContext의 fold에 넘기는 두 인자 함수.
 * kind가 0이면 원소들의 이름을 잇고, 그 외에는 두 컨텍스트를 합친다.
 */
public final class ContextFolder extends LambdaImpl implements Combiner {
    // 원소들의 이름을 ", "로 이어 붙일 때 사용된다.
    public static final ContextFolder JOIN_NAMES = new ContextFolder(2, 0);
    // CoroutineContext의 플러스 오퍼레이션을 처리할 때 사용된다.
    public static final ContextFolder MERGE_CONTEXTS = new ContextFolder(2, 1);
    public final int kind;

    /**
     * The arity is forwarded to LambdaImpl, and both shared instances use 2.
     */
    public ContextFolder(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object acc1, Object element1) {
        switch (this.kind) {
            case 0: {
                String acc = (String) acc1;
                CoroutineContextElement element = (CoroutineContextElement) element1;
                checkParam ("acc", acc);
                checkParam("element", element);

                // An empty accumulator means this is the first element, so no separator is written
                // first; for elements A and B the result is "A, B".
                if (acc.length() == 0) {
                    return element.toString();
                } else {
                    return acc + ", " + element;
                }
            }
            default: {
                CoroutineContext acc = (CoroutineContext) acc1;
                CoroutineContextElement element = (CoroutineContextElement) element1;
                // If removing the key leaves the empty context, the result stays the element
                // alone.
                CoroutineContext merged = element;
                checkParam ("acc", acc);
                checkParam("element", merged);

                CoroutineContext left = acc.minusKey(element.getKey());
                EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
                if (left != empty) {
                    // 인터셉터는 항상 가장 바깥쪽에 오도록 다시 묶는다.
                    ContinuationInterceptorKey interceptorKey = ContinuationInterceptorKey.INSTANCE;
                    ContinuationInterceptor interceptor = (ContinuationInterceptor) left.get(interceptorKey);
                    if (interceptor == null) {
                        merged = new CombinedContext (element, left);
                    }
                    else {
                        CoroutineContext left1 = left.minusKey(interceptorKey);
                        if (left1 == empty) {
                            merged = new CombinedContext (interceptor, merged);
                        }
                        else {
                            merged = new CombinedContext (interceptor, new CombinedContext (element, left1));
                        }
                    }
                }
                return merged;
            }
        }
    }
}
