package membership.init;

/** The membership start's name for the market's billing manager. */
public interface MarketInfo extends market.MarketManager {
}
