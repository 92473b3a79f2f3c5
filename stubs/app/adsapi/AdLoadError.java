/*
 * Stand-in for AdMob's LoadAdError (play-services-ads is not served), under the name the code calls it.
 */
package app.adsapi;

import app.adsbase.AdShowError;

public class AdLoadError extends AdShowError {
    public AdLoadError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
