/*
 * Google Play store descriptor; GOOGLE_PLAY matches names containing "googlemarket".
 */
package kr.co.sysavan.sscore;

public final class GooglePlayMarket extends Market2 {
    public static final GooglePlayMarket GOOGLE_PLAY = new GooglePlayMarket("googlemarket");

    public GooglePlayMarket(String str) {
        super(str);
    }
}
