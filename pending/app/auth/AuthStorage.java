/*
 * Four shared Function0 instances pick a value by mode: 0 gives a logger set up with
 * StringEncoder.LOGGER_ONE, 1 gives the private pidauthstateshareprovider preferences, 2 picks a
 * browser from AppConfig.getBrowsers, and any other mode gives the private AuthState preferences.
 * invoke keeps no result of its own, so each call looks its value up again.
 */
package app.auth;

import android.content.Context;

import java.util.List;

import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.sscore.LoggerFactory;

import t4.AppConfig;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazy initializers for the logger, the preferences and the preferred browser.
 */
public final class AuthStorage extends Lambda implements Function0 {
    public final static AuthStorage MAIN_STORE = new AuthStorage(0, 0);
    public final static AuthStorage PID_PREFS = new AuthStorage(0, 1);
    public final static AuthStorage TOKEN_STORE = new AuthStorage(0, 2);
    public final static AuthStorage BROWSER_STORE = new AuthStorage(0, 3);

    public final int mode;

    /**
     * Every shared instance passes arity 0, matching the no-argument invoke.
     */
    public AuthStorage(final int arity, final int mode) {
        super(arity);
        this.mode = mode;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0: {
                // StringEncoder.LOGGER_ONE returns Unit and does nothing with its argument.
                return LoggerFactory.getLogger(StringEncoder.LOGGER_ONE);
            }
            case 1:
                return AppContextHolder.getApplication().getSharedPreferences("pidauthstateshareprovider", Context.MODE_PRIVATE);
            case 2: {
                // The list must hold at least one browser, because the fallback below reads index
                // 0.
                final List<E6.b_2> list = AppConfig.getBrowsers(AppContextHolder.getApplication());
                E6.b_2 res = null;
                // First browser matching the earliest matcher, else the first browser.
                for (final E6.k_2 type : (List<E6.k_2>) kotlin.collections.CollectionsKt.listOf(new E6.k_2[]{E6.k_2.t, E6.k_2.v, E6.k_2.u})) {
                    // res is cleared before each matcher is tried, so a match is always one the
                    // current matcher accepted.
                    res = null;
                    for (final E6.b_2 b : list) {
                        // Matchers are tried in the order t, v, u. If one browser passes only u
                        // and a later one passes v, the v browser wins, because v is tried first.
                        if (type.f(b)) {
                            res = b;
                            break;
                        }
                    }
                    if (res != null) break;
                }
                // No browser passed any matcher, so the first listed browser is returned.
                if (res == null) {
                    res = list.get(0);
                }
                return res;
            }
            default: {
                return AppContextHolder.getApplication().getSharedPreferences("AuthState", Context.MODE_PRIVATE);
            }
        }
    }
}
