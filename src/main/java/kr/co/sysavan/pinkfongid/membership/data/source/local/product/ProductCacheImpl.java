/*
 * Wraps Storage for product settings: it resets the cached interactive product page and passes the
 * pre-live flag through. A MarketConfig is kept as the server configuration.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.local.product;

import membership.init.MarketConfig;
import config.ServerConfig;

import com.google.gson.Gson;

import kr.co.sysavan.pinkfongid.membership.data.source.local.PreferenceStorage;
import kr.co.sysavan.pinkfongid.membership.data.source.local.Storage;

public final class ProductCacheImpl implements ProductCache {

    private final ServerConfig server;

    private final Storage storage;

    private final Gson gson;

    public ProductCacheImpl(
            PreferenceStorage storage, MarketConfig server
    ) {
        this.storage = storage;
        this.server = server;
        this.gson = new Gson();
    }

    public final void clearInteractiveProductPage() {
        // Gson serializes null as the text "null", so the key keeps that string rather than being
        // removed.
        storage.putString2(INTERACTIVE_PRODUCT_PAGE, gson.toJson((Object) null));
    }

    public final boolean isPreLiveMode() {
        // Returns false when the flag was never written.
        return storage.isPreLiveMode();
    }

    public final void setPreLiveMode(boolean z) {
        storage.setPreLiveMode(z);
    }

}
