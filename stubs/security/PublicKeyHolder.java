package security;

/**
 * Stand-in for the app's Google Play licence key (a build setting of the real app, not in this tree). Empty: no
 * purchase's signature verifies, so no purchase is acknowledged here.
 */
public final class PublicKeyHolder {
    public static final String BASE_64_ENCODED_PUBLIC_KEY = "";

    private PublicKeyHolder() {
    }
}
