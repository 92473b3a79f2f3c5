package app.livedata;

/** An event-carrying LiveData (message, toast, dialog requests) of the purchase screen. */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
}
