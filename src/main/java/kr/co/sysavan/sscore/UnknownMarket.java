/*
 * Store whose key matched none known; openMarket opens nothing for it.
 */
package kr.co.sysavan.sscore;

public final class UnknownMarket extends Market2 {
    public UnknownMarket(String str) {
        super(str);
    }
}
