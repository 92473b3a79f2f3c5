package app.coroutines;

/**
 * 코루틴 라이브러리는 Continuation Passing Style 방식이기 때문에 suspend 함수는 마지막 인자로 콜백(Continuation)을 받는다.
 */
public interface Continuation<T> {
    /**
     * props holds either the value or a Failure that wraps the exception.
     */
    void resumeWith (Object props);
    CoroutineContext getContext();
}
