/*
 * A one-shot wrapper around a delegate continuation that uses compare-and-set on one volatile
 * field to settle whether a result came before or after the caller chose to suspend. The field
 * starts UNDECIDED. If resumeWith comes first, it stores the result for awaitResult to return. If
 * awaitResult comes first, it stores COROUTINE_SUSPENDED, and a later resumeWith moves the field
 * to RESUMED and forwards the result to the delegate. Any further resume throws
 * IllegalStateException.
 */
package app.coroutines;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.util.Failure;

import intrinsics.CoroutineSingletons;

import frames.CallerFrame;

/**
 * 컨티뉴에이션의 주요 특징이라면
 * 역시 Callback
 * 콜백을 여러번 쓸 수는 없고
 * 스레드간 경쟁 상태에 대한 대비가 필요하다.
 * 스레드간 값을 공유해야 해서 변수에 volitile 을 붙이는 것도 필요하고,
 * Java단에서 동기화를 위해서 AtomicsReferenceFlieldUpdater 또한 사용해야 한다.
 */
public final class SafeContinuation implements Continuation, CallerFrame {
    /**
     * Every state change goes through this updater's compareAndSet on the result field.
     */
    public static final AtomicReferenceFieldUpdater resultUpdater = AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "result");
    public final Continuation delegate;
    private volatile Object result;

    public SafeContinuation(Continuation delegate) {
        Object UNDECIDED = CoroutineSingletons.UNDECIDED;
        this.delegate = delegate;
        this.result = UNDECIDED;
    }

    public final Object awaitResult() {
        Object UNDECIDED = CoroutineSingletons.UNDECIDED;
        Object result = this.result;
        Object RESUMED = CoroutineSingletons.RESUMED;
        if (result == UNDECIDED) {
            // 아직 결과가 없으면 COROUTINE_SUSPENDED로 바꿔 두고 중단을 알린다.
            AtomicReferenceFieldUpdater updater = resultUpdater;
            Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
            do {
                // The CAS fails only if resumeWith stored a value in the meantime; the loop then
                // ends, and the field is read again.
                if(updater.compareAndSet(this, UNDECIDED, COROUTINE_SUSPENDED)){
                    return (Object)(CoroutineSingletons.COROUTINE_SUSPENDED);
                }
            }while(updater.get(this) == UNDECIDED);
            result = this.result;
        }

        // RESUMED means the delegate has already received the value, so the caller is told it
        // suspended instead of getting the value a second time.
        if(result == RESUMED){
            result = CoroutineSingletons.COROUTINE_SUSPENDED;
        }
        else{
            // A Failure is unwrapped and its exception is thrown; any other stored value is
            // returned as the result.
            if(result instanceof Failure){
                Throwable ex = ((Failure)result).exception;
                // 검사 예외 선언 없이 그대로 던진다.
                throw SafeContinuation.<RuntimeException>sneakyThrow(ex);
            }
        }

        return result;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    @Override
    public final CallerFrame getCallerFrame() {
        Continuation delegate = this.delegate;
        return delegate instanceof CallerFrame ? (CallerFrame)delegate : null;
    }

    @Override
    public final void resumeWith(Object result) {

        Object UNDECIDED;
        AtomicReferenceFieldUpdater updater;
        do {
            // The field is read again on every pass because awaitResult can change it between this
            // read and the closing compareAndSet.
            Object prevResult = this.result;
            UNDECIDED = CoroutineSingletons.UNDECIDED;
            if (prevResult != UNDECIDED) {
                // 하나의 Continuation, Callback은 한번만 이루어져야 한다.
                // 고로 이미 이렇게 불려진 거면 다시 불려진 것이니, 문제가 있는 것이다.
                if (prevResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    updater = resultUpdater;
                    Object RESUMED = CoroutineSingletons.RESUMED;
                    do {
                        if (updater.compareAndSet(this, CoroutineSingletons.COROUTINE_SUSPENDED, RESUMED)) {
                            this.delegate.resumeWith(result);
                            return;
                        }
                    } while (updater.get(this) == CoroutineSingletons.COROUTINE_SUSPENDED);
                }
                else {
                    throw new IllegalStateException("Already resumed");
                }
            }
        } while (!resultUpdater.compareAndSet(this, UNDECIDED, result));

    }

    @Override
    public final String toString() {
        return "SafeContinuation for " + this.delegate;
    }

    /**
     * The cast to T is erased, so the throwable is rethrown unchanged; the declared return type
     * only lets callers write throw, and the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
