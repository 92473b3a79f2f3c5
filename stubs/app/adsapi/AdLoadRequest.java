/*
 * Stand-in for AdMob's AdRequest (play-services-ads is not served), under the name the code calls it: the
 * app sets nothing on it.
 */
package app.adsapi;

import app.builders.RequestBuilder;

public class AdLoadRequest {
    public AdLoadRequest(RequestBuilder builder) {
    }
}
