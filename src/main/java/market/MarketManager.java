package market;

/** The billing manager of the detected market (Google Play: GoogleBillingManager). */
public interface MarketManager {
}
