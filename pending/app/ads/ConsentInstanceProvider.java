package app.ads;

import app.consent.ConsentComponent;
import app.consent.ConsentInfo;
import app.functions.Action;
import app.internal.LambdaBase;
import app.internal.ParamChecks;
import app.platform.ComponentRegistry;

public final class ConsentInstanceProvider extends LambdaBase implements Action {
    public static final ConsentInstanceProvider INSTANCE = new ConsentInstanceProvider(0);

    @Override
    public final Object getConsentInstance() {
        ConsentInfo consentInfo = ((ConsentComponent) ComponentRegistry.getInstance().get(ConsentComponent.class)).getInstance();
        // Fails immediately if the component returns null, so callers never receive null.
        ParamChecks.checkNotNullExpressionValue("getInstance()", consentInfo);
        return consentInfo;
    }

    public ConsentInstanceProvider(int arity) {
        super(arity);
    }
}
