package adapters;

import androidx.lifecycle.Observer;

import app.livedata.SingleLiveEvent;

/**
 * Observer wrappers of the app's LiveData, picked by kind. Kind 14 is SingleLiveEvent's: a value set
 * through it reaches the observer once.
 */
public final class ObserverAdapter implements Observer<Object> {
    private final int kind;
    private final SingleLiveEvent<?> event;
    private final Observer observer;

    public ObserverAdapter(int kind, SingleLiveEvent<?> event, Observer observer) {
        this.kind = kind;
        this.event = event;
        this.observer = observer;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object value) {
        if (event.pending.compareAndSet(true, false)) {
            observer.onChanged(value);
        }
    }
}
