/*
 * Base store type; marketKey is the substring MarketLauncher looks for in names.
 */
package kr.co.sysavan.sscore;

public abstract class Market2 {
    public final String marketKey;

    public Market2(String str) {
        this.marketKey = str;
    }
}
