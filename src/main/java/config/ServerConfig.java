package config;

/** A server's settings: how long a request may take. */
public abstract class ServerConfig {
    public final long timeoutMillis;

    protected ServerConfig(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }
}
