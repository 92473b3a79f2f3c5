/*
 * Wires up the membership module at construction time. The init block configures app settings,
 * builds the two HTTP API services, detects the app store and fills the default request headers,
 * restores the auth manager, and finally builds the membership use case. The order matters:
 * initMarket sets Market.current and initAuthManager sets AppConfig.authManager, and
 * initMembershipRepository reads both. All results go into global singletons (AppConfig, Api,
 * Market, Headers, AuthManager), so a second construction overwrites them. A failure in store
 * detection, or an unknown market, throws out of the constructor.
 */
package membership.init

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import app.auth.AuthManager
import config.AppConfig
import app.di.ServiceLocator
import app.pid.PidConfig
import app.membership.data.UserSource
import com.google.android.gms.internal.measurement.i1_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kr.co.sysavan.pinkfongid.membership.Google
import kr.co.sysavan.pinkfongid.membership.data.Headers
import kr.co.sysavan.pinkfongid.membership.data.Market
import kr.co.sysavan.pinkfongid.membership.data.source.remote.Api
import kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.MembershipApiService
import kr.co.sysavan.pinkfongid.membership.data.source.remote.product.ProductApiService
import kr.co.sysavan.pinkfongid.membership.data.source.remote.user.UserRemoteImpl
import kr.co.sysavan.pinkfongid.membership_google.GoogleBillingManager
import kr.co.sysavan.tracingworld.MainApplication
import membership.usecase.MembershipUseCase
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class MembershipInitializer(
    private val application: MainApplication,
    private val params: i1_2
) {

    /**
     * Declared before the init block, so it is already set when the init steps read it.
     */
    val packageInfo: PackageInfo =
        com.bumptech.glide.e_2.h(application.packageManager, application.packageName, 0)

    init {
        initAppConfig()
        initApiService()
        initMarket()
        initAuthManager()
        initMembershipRepository()
    }

    private fun initAppConfig() {
        AppConfig.applicationId = packageInfo.packageName
        AppConfig.isTest = (params.r as MarketSettings).isTest
    }

    private fun initApiService() {
        // Both services are built from the same params and differ only in the server passed in,
        // which comes from MembershipSettings for membership and from MarketSettings for product.
        Api.MEMBERSHIP = Api.createHttpService(params)
            .apply { i((params.q as MembershipSettings).membershipApiServer) }
            .m()
            .h(MembershipApiService::class.java) as MembershipApiService

        Api.PRODUCT = Api.createHttpService(params)
            .apply { i((params.r as MarketSettings).marketApiServer) }
            .m()
            .h(ProductApiService::class.java) as ProductApiService
    }

    private fun initMarket() {
        val applicationContext = application.applicationContext

        // Collects the app store implementations present on the classpath; the first one is used.
        val appStoreClassNames = ArrayList<String>()
        // Amazon is tried first, so its class comes first in the list. Market.current is set for
        // each market whose class loads, so when both are present it ends as GOOGLE_PLAY.
        for (market in arrayOf(Market.AMAZON, Market.GOOGLE_PLAY)) {
            val className = try {
                val name = Class.forName(market.appStoreClassName).name
                Market.current = market
                name
            } catch (e: ClassNotFoundException) {
                null
            }
            if (className != null) {
                appStoreClassNames.add(className)
            }
        }
        // With no store class on the classpath, construction fails here.
        if (appStoreClassNames.isEmpty()) {
            throw ClassNotFoundException()
        }
        // Any failure loading, constructing or casting the first store class is rethrown as an
        // IllegalStateException without its cause.
        try {
            Class.forName(appStoreClassNames.first()).getConstructor().newInstance() as Google
        } catch (e: Exception) {
            throw IllegalStateException()
        }
        // Built from GoogleBillingManager with the application context, whichever market was
        // detected.
        Market.INSTANCE = GoogleBillingManager::class.java.getConstructor(Context::class.java)
            .newInstance(applicationContext.applicationContext) as MarketManager

        // Cleared first so that only these entries remain.
        Headers.defaults.clear()
        // The timezone header is the current UTC offset in whole hours, computed by integer
        // division, which drops minutes toward zero: +05:30 gives 5 and -03:30 gives -3. The
        // offset includes daylight saving in effect at the moment of the call.
        Headers.defaults.putAll(
            mapOf(
                "pfm-app_ver" to packageInfo.versionName.toString(),
                "pfm-app_pkg_name" to packageInfo.packageName,
                "pfm-lang" to Locale.getDefault().language,
                "pfm-country" to Locale.getDefault().country,
                "pfm-timezone" to TimeZone.getDefault()
                    .let { tz ->
                        (tz.getOffset(Calendar.getInstance(tz).timeInMillis) / (60 * 60 * 1000))
                            .toString()
                    },
                "pfm-os" to "android",
                "pfm-os_ver" to Build.VERSION.SDK_INT.toString()
            )
        )
    }

    private fun initAuthManager() {
        val applicationContext = application.applicationContext
        val isTest = (params.r as MarketSettings).isTest
        // The MarketSettings test flag chooses between the test and the production PID host.
        AuthManager.pidConfig = when (isTest) {
            true -> PidConfig(applicationContext.applicationContext, "https://pid-test.service.example")
            false -> PidConfig(applicationContext.applicationContext, "https://pid.service.example")
        }
        // Called only after pidConfig is set.
        AuthManager.onConfigured()

        // Restores the stored auth state, or starts a fresh one when none can be read.
        val authStateRef = AuthManager.authStateRef
        // Fills only an empty reference, so a state that is already held is kept.
        if (authStateRef.get() == null) {
            val storedState = AuthManager.prefs.getString("state", null)
            val authState = storedState?.let {
                // Stored JSON that can't be read is logged and dropped. Like a missing entry, it
                // falls back to a fresh state built from the PID service config.
                runCatching { net.openid.appauth.AuthState.jsonDeserialize(it) }
                    .onFailure {
                        AuthManager.sdkSettings.warn("Failed to deserialize stored auth state - discarding")
                    }
                    .getOrNull()
            } ?: net.openid.appauth.AuthState(AuthManager.pidConfig.createServiceConfig())
            authStateRef.set(authState)
        }

        // Blocks the constructing thread until initBlocking finishes; initInBackground then runs
        // in AuthManager's scope without being awaited.
        runBlocking { AuthManager.initBlocking() }
        AuthManager.scope.launch { AuthManager.initInBackground() }
        // Must be set before initMembershipRepository, which calls requireAuthManager.
        AppConfig.authManager = AuthManager
    }

    private fun initMembershipRepository() {
        // Both markets get the same repository setup, and any other value of Market.current
        // throws.
        AppConfig.helper = MembershipUseCase(
            when (Market.current) {
                Market.GOOGLE_PLAY -> app.membership.billing.MembershipRepositoryImpl(
                    ServiceLocator.createMembershipUseCase(application.applicationContext),
                    ServiceLocator.createMarketUseCase(),
                    UserSource(
                        UserRemoteImpl(AppConfig.requireAuthManager()),
                        18
                    )
                )

                Market.AMAZON -> app.membership.billing.MembershipRepositoryImpl(
                    ServiceLocator.createMembershipUseCase(application.applicationContext),
                    ServiceLocator.createMarketUseCase(),
                    UserSource(
                        UserRemoteImpl(AppConfig.requireAuthManager()),
                        18
                    )
                )
                else -> throw IllegalStateException("Market not found when initialize membership usecase")
            },
            ServiceLocator.createProductUseCase(application.applicationContext)
        )
    }
}
