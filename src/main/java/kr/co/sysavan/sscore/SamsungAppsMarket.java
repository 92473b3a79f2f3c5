/*
 * Samsung store descriptor; SAMSUNG_APPS matches names containing "ssapps".
 */
package kr.co.sysavan.sscore;

public final class SamsungAppsMarket extends Market2 {
    public static final SamsungAppsMarket SAMSUNG_APPS = new SamsungAppsMarket("ssapps");

    public SamsungAppsMarket(String str) {
        super(str);
    }
}
