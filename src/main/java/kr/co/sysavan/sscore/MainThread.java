package kr.co.sysavan.sscore;

/** The main thread's Handler (ValueProvider 16), made on first use. */
public final class MainThread {
    public static final kotlin.Lazy handler = com.bumptech.glide.c_2.e(ValueProvider.PROVIDER_16);

    private MainThread() {
    }
}
