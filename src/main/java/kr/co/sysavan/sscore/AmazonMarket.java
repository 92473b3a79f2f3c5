/*
 * Amazon store descriptor; AMAZON matches names containing "amazon".
 */
package kr.co.sysavan.sscore;

public final class AmazonMarket extends Market2 {
    public static final AmazonMarket AMAZON = new AmazonMarket("amazon");

    public AmazonMarket(String str) {
        super(str);
    }
}
