/*
 * Turns generic market requests into Google-side billing work. Each public request method accepts
 * only the Google variant of its params and throws IllegalArgumentException for any other kind. It
 * then hands a matching job, together with the repository's coroutine scope, to C_2.r. Every
 * manager shares one BillingClientLifecycle, which is created on first construction under a lock
 * and registered with the process lifecycle. Each manager wraps that shared lifecycle in its own
 * BillingRepository.
 */
package kr.co.sysavan.pinkfongid.membership_google;

import B5.C_2;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;

import billing.BillingRepository;
import billing.NonConsumePurchaseFlow;
import billing.ProductDetailsQuery;
import billing.RestorePurchaseHistoryJob;
import billing.RestorePurchasesJob;
import billing.SubsPurchaseFlow;

import kotlin.NoWhenBranchMatchedException;

import kotlinx.coroutines.CoroutineScope;

import kr.co.sysavan.pinkfongid.membership.data.param.MarketPurchaseParams;
import kr.co.sysavan.pinkfongid.membership.data.param.ProductDetailParams;
import kr.co.sysavan.pinkfongid.membership.data.param.RestoreParams;

import membership.init.MarketInfo;

public final class GoogleBillingManager implements MarketInfo {

    public final BillingRepository billingRepository;

    /**
     * context must be an Application; an activity context fails this cast with ClassCastException.
     */
    public GoogleBillingManager(Context context) {
        Application application = (Application) context;
        BillingClientLifecycle lifecycle = BillingClientLifecycle.INSTANCE;
        // The unlocked read skips the lock once the instance exists. The second read inside the
        // lock stops two threads from each creating one.
        if (lifecycle == null) {
            synchronized (BillingClientLifecycle.LOCK) {
                lifecycle = BillingClientLifecycle.INSTANCE;
                if (lifecycle == null) {
                    lifecycle = new BillingClientLifecycle(application);
                    BillingClientLifecycle.INSTANCE = lifecycle;
                    // The observer is registered only in the same step that creates the instance,
                    // so the process lifecycle receives this observer once.
                    ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycle);
                }
            }
        }
        // Each manager gets its own repository, but all of those repositories wrap the same
        // lifecycle instance.
        this.billingRepository = new BillingRepository(lifecycle);
    }

    public final BillingRepository getBilling() {
        return billingRepository;
    }

    public final void purchase(MarketPurchaseParams params) {
        // Non-Google params, including null, fail with IllegalArgumentException because instanceof
        // is false.
        if (!(params instanceof MarketPurchaseParams.Google)) {
            throw new IllegalArgumentException("Failed requirement.");
        } else {
            MarketPurchaseParams.Google googleParam = (MarketPurchaseParams.Google)params;
            BillingRepository repo = this.billingRepository;
            // Subs and NonConsume are the only accepted subtypes; any other Google subtype throws
            // NoWhenBranchMatchedException.
            boolean z = googleParam instanceof MarketPurchaseParams.Google.Subs;
            CoroutineScope scope = repo.scope;
            if(z) {
                C_2.r(scope, null, new SubsPurchaseFlow(repo, (MarketPurchaseParams.Google.Subs)googleParam, null), 3);
            } else {
                if(!(googleParam instanceof MarketPurchaseParams.Google.NonConsume)) {
                    throw new NoWhenBranchMatchedException();
                }

                C_2.r(scope, null, new NonConsumePurchaseFlow(repo, (MarketPurchaseParams.Google.NonConsume)googleParam, null), 3);
            }
        }
    }

    public final void fetchProductDetails(ProductDetailParams params) {
        if (!(params instanceof ProductDetailParams.Google)) {
            throw new IllegalArgumentException("Failed requirement.");
        } else {
            ProductDetailParams.Google googleParam = (ProductDetailParams.Google)params;
            BillingRepository repo = this.billingRepository;
            // The query receives both the params and the repository, and runs on the repository's
            // scope.
            ProductDetailsQuery query = new ProductDetailsQuery(null, googleParam, repo);
            C_2.r(repo.scope, null, query, 3);
        }
    }

    public final void restorePurchases(RestoreParams params) {
        if (!(params instanceof RestoreParams.Google)) {
            throw new IllegalArgumentException("Failed requirement.");
        } else {
            // When isFullRestore is true, the history job runs; otherwise the plain restore job
            // runs.
            boolean isRestoreMode = ((RestoreParams.Google)params).isFullRestore();
            BillingRepository repo = this.billingRepository;
            if(isRestoreMode) {
                RestorePurchaseHistoryJob historyJob = new RestorePurchaseHistoryJob(repo, (RestoreParams.Google)params, null);
                C_2.r(repo.scope, null, historyJob, 3);
            } else if(!isRestoreMode) {
                RestorePurchasesJob restoreJob = new RestorePurchasesJob(repo, (RestoreParams.Google)params, null);
                C_2.r(repo.scope, null, restoreJob, 3);
            }
        }
    }
}
