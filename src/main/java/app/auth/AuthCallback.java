package app.auth;

/**
 * Callback interface for token results.
 */
public interface AuthCallback {
    /**
     * Receives the token result, whether it succeeded or failed.
     */
    void onResult(TokenResult result);
}
