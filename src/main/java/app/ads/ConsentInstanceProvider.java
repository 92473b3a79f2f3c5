/*
 * Zero-argument function that returns the default FirebaseRemoteConfig instance; INSTANCE is the
 * one shared copy other code uses.
 */
package app.ads;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import checks.ParamChecks;

public final class ConsentInstanceProvider extends Lambda implements Function0 {
    public static final ConsentInstanceProvider INSTANCE = new ConsentInstanceProvider(0);

    @Override
    public final Object invoke() {
        FirebaseRemoteConfig consentInfo = FirebaseRemoteConfig.getInstance();
        // Throws if getInstance returned null, so callers never receive null.
        ParamChecks.checkNotNullExpressionValue("getInstance()", consentInfo);
        return consentInfo;
    }

    public ConsentInstanceProvider(int arity) {
        super(arity);
    }
}
