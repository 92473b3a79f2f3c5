/*
 * Stand-in for AdMob's AdRequest.Builder (play-services-ads is not served), under the name the code calls
 * it. The number is the kind of the class that the build merged the builder into; nothing is set here.
 */
package app.builders;

public class RequestBuilder {
    public RequestBuilder(int kind) {
    }
}
