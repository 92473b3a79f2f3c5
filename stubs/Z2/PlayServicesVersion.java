/*
 * Stand-in for Google Play services' GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE (the lowest
 * services version the client library needs), under the name the code calls it.
 */
package Z2;

public final class PlayServicesVersion {
    public static final int VERSION_CODE = 12451000;

    private PlayServicesVersion() {
    }
}
