/*
 * Holds Lazy values built from ValueProvider: PROVIDER_7 gives a logger, and PROVIDER_6 the app's
 * internal files directory.
 */
package kr.co.sysavan.sscore;

public abstract class ProviderHolder {
    public static final kotlin.Lazy sessionLazy = com.bumptech.glide.c_2.e(ValueProvider.PROVIDER_7);
    public static final kotlin.Lazy cacheLazy;

    static {
        com.bumptech.glide.c_2.e(ValueProvider.PROVIDER_5);
        cacheLazy = com.bumptech.glide.c_2.e(ValueProvider.PROVIDER_6);
    }
}
