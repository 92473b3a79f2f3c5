/*
 * Keeps string entries by key, plus two typed settings, each with a getter and a setter: the
 * offline expiry time and the pre-live flag.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.local;

/** Key-value storage of the membership caches. */
public interface Storage {
    void putString2(String key, String value);

    String getString(String key);

    long getOfflineExpiresDate();

    void setOfflineExpiresDate(long offlineExpiresDate);

    boolean isPreLiveMode();

    void setPreLiveMode(boolean preLiveMode);
}
