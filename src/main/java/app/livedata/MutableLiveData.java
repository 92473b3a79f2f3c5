package app.livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

/** MutableLiveData with the letter names the screens call: g = setValue (every set goes through it), d = getValue, e = observe, post = postValue. */
public class MutableLiveData<T> extends androidx.lifecycle.MutableLiveData<T> {
    public MutableLiveData() {
    }

    public MutableLiveData(T value) {
        super(value);
    }

    /** setValue under its letter name; every set (postValue's too) goes through it, so subclasses see each one. */
    @SuppressWarnings("unchecked")
    public void g(Object value) {
        super.setValue((T) value);
    }

    @Override
    public void setValue(T value) {
        g(value);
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
