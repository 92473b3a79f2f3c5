package kr.co.sysavan.pinkfongid.membership.data;

/**
 * The app store this build sells through, found at start by its marker class (appStoreClassName); its name goes into
 * the membership server's paths and its code into the product server's query.
 */
public enum Market {
    GOOGLE_PLAY("kr.co.sysavan.pinkfongid.membership.Google", "googlemarket", "google"),
    AMAZON("kr.co.sysavan.pinkfongid.membership.Amazon", "amazon", "amazon");

    public static final Companion Companion = new Companion();
    /** The detected market; set by the membership start. */
    public static Market current = GOOGLE_PLAY;
    /** The detected market's billing manager. */
    public static membership.init.MarketInfo INSTANCE;

    private final String appStoreClassName;
    private final String marketName;
    private final String code;

    Market(String appStoreClassName, String marketName, String code) {
        this.appStoreClassName = appStoreClassName;
        this.marketName = marketName;
        this.code = code;
    }

    public static Market current() {
        return current;
    }

    public static Market getCurrent() {
        return current;
    }

    public static Market getDefault() {
        return current;
    }

    public String getAppStoreClassName() {
        return appStoreClassName;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getName() {
        return marketName;
    }

    public String getCode() {
        return code;
    }

    public static final class Companion {
    }
}
