package app.livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

/** MutableLiveData with the letter names the screens call: g = setValue, d = getValue, e = observe, post = postValue. */
public class MutableLiveData<T> extends androidx.lifecycle.MutableLiveData<T> {
    public MutableLiveData() {
    }

    public MutableLiveData(T value) {
        super(value);
    }

    public final void g(T value) {
        setValue(value);
    }

    public final T d() {
        return getValue();
    }

    public final void e(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }

    public final void post(T value) {
        postValue(value);
    }

    public final void update(T value) {
        setValue(value);
    }
}
