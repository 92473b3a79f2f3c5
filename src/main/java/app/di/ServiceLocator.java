/*
 * Builds the membership data layer by hand for the market returned by Market.current().
 * createProductUseCase is the top-level entry: it builds a cached product fetcher, then calls
 * createMembershipUseCase and createMarketUseCase for the membership and billing sources, adds a
 * user source, and wraps all four in a ProductFetchUseCase. Each call builds new objects, and
 * nothing is shared between calls except the static Api services and AppConfig. Membership
 * supports GOOGLE_PLAY and AMAZON. The billing and product paths finish only for GOOGLE_PLAY and
 * throw IllegalStateException for every other market.
 */
package app.di;


import android.content.Context;

import config.AppConfig;

import com.google.android.gms.internal.measurement.i1_2;

import app.membership.product.ProductFetchUseCase;

import membership.init.MarketConfig;
import membership.init.MarketInfo;

import kr.co.sysavan.pinkfongid.membership.data.Market;
import kr.co.sysavan.pinkfongid.membership.data.source.local.PreferenceStorage;
import kr.co.sysavan.pinkfongid.membership.data.source.local.membership.MembershipCacheImpl;
import kr.co.sysavan.pinkfongid.membership.data.source.local.product.ProductCacheImpl;
import kr.co.sysavan.pinkfongid.membership.data.source.remote.Api;
import kr.co.sysavan.pinkfongid.membership.data.source.remote.market.GoogleMarketRemoteImpl;
import kr.co.sysavan.pinkfongid.membership.data.source.remote.market.MarketRemote;
import kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.BaseMembershipRemote;
import kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.MembershipApiService;
import kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.amazon.AmazonMembershipRemoteImpl;
import kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.google.GoogleMembershipRemoteImpl;
import kr.co.sysavan.pinkfongid.membership.data.source.remote.product.ProductApiService;
import kr.co.sysavan.pinkfongid.membership.data.source.remote.product.interactive.InteractiveProductRemoteImpl;
import kr.co.sysavan.pinkfongid.membership.data.source.remote.user.UserRemoteImpl;

import app.membership.data.BillingDataSource;

import app.membership.data.MembershipDataSource;

import app.membership.ProductPageFetcher;

import app.membership.billing.BillingGateway;

import app.membership.data.UserSource;

public abstract class ServiceLocator {
    /**
     * Wraps a market remote in a BillingDataSource. Only GOOGLE_PLAY gets a remote.
     */
    public static BillingDataSource createMarketUseCase() {
        MarketRemote remote;
        switch (Market.current()) {
            case GOOGLE_PLAY:
                MarketInfo marketInfo = Market.INSTANCE;
                remote = new GoogleMarketRemoteImpl(marketInfo);
                break;
            // AMAZON throws the same IllegalStateException as an unknown market, so no billing
            // source exists on that market.
            case AMAZON:
                MarketInfo marketInfo2 = Market.INSTANCE;
                throw new IllegalStateException("Market not found when initialize market remote");
            default:
                throw new IllegalStateException("Market not found when initialize market remote");
        }
        return new BillingDataSource(remote);
    }

    /**
     * Both supported markets share the one Api.MEMBERSHIP service and differ only in the remote
     * class wrapped around it. Any other market throws IllegalStateException before the cache is
     * built.
     */
    public static MembershipDataSource createMembershipUseCase(Context context) {
        MembershipApiService membershipApiService = Api.MEMBERSHIP;
        BaseMembershipRemote remote;
        switch (Market.current()) {
            case GOOGLE_PLAY:
                remote = new GoogleMembershipRemoteImpl(membershipApiService);
                break;
            case AMAZON:
                remote = new AmazonMembershipRemoteImpl(membershipApiService);
                break;
            default:
                throw new IllegalStateException("Market not found when initialize membership remote");
        }
        // The cache's preference storage is built on the application context, not on the caller's
        // context.
        Context applicationContext = context.getApplicationContext();
        return new MembershipDataSource(remote, new MembershipCacheImpl(new PreferenceStorage(applicationContext)));
    }

    /**
     * Needs AppConfig.config.r to be a MarketConfig. If it is not, an IllegalArgumentException
     * with no message is thrown before anything is constructed.
     */
    public static BillingGateway createProductUseCase(Context context) {
        ProductApiService productApiService = Api.PRODUCT;
        // The product cache only works with a MarketConfig
        i1_2 config = AppConfig.config;
        if (!(config.r instanceof MarketConfig)) {
            throw new IllegalArgumentException();
        }
        InteractiveProductRemoteImpl interactiveProductRemoteImpl = new InteractiveProductRemoteImpl(productApiService);
        Context applicationContext = context.getApplicationContext();
        PreferenceStorage preferenceStorage = new PreferenceStorage(applicationContext);
        i1_2 config2 = AppConfig.config;
        // This cast depends on the instanceof check at the top of the method.
        MarketConfig marketConfig = (MarketConfig) config2.r;
        ProductPageFetcher productPageFetcher = new ProductPageFetcher(interactiveProductRemoteImpl, new ProductCacheImpl(preferenceStorage, marketConfig));
        // These calls also decide the market. On AMAZON, createMarketUseCase throws on the next
        // line, so the method fails there and never reaches the final switch.
        MembershipDataSource membershipDataSource = createMembershipUseCase(context);
        BillingDataSource billingDataSource = createMarketUseCase();
        UserSource userSource = new UserSource(new UserRemoteImpl(AppConfig.getAuthManager()), 18);
        i1_2 config3 = AppConfig.config;
        // The MarketConfig check runs a second time, after all the sources have been built.
        if (!(config3.r instanceof MarketConfig)) {
            throw new IllegalArgumentException();
        }
        // Only GOOGLE_PLAY reaches a return. Both remaining branches throw an
        // IllegalStateException with the same message.
        switch (Market.current()) {
            case GOOGLE_PLAY:
                return new ProductFetchUseCase(productPageFetcher, membershipDataSource, billingDataSource, userSource);
            case AMAZON:
                throw new IllegalStateException("Market not found when initialize product usecase");
            default:
                throw new IllegalStateException("Market not found when initialize product usecase");
        }
    }
}
