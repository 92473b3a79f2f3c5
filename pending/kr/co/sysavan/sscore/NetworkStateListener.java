package kr.co.sysavan.sscore;

/**
 * Logs connectivity changes at Debug, so the Warning minimum of non-debuggable builds hides them.
 */
public final class NetworkStateListener implements E5.c_2 {
    public static final NetworkStateListener INSTANCE = new NetworkStateListener();

    public NetworkStateListener() {
    }

    @Override
    public final Object a(Object obj, k5.d_2 continuation) {
        // The value must be a Boolean; any other type throws ClassCastException.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        if (booleanValue) {
            TaggedLogger scope = NetworkUtils.getScope();
            LogLevel logLevel = TaggedLogger.minLevel;
            scope.debug("Network Connected", null);
        } else {
            TaggedLogger scope2 = NetworkUtils.getScope();
            LogLevel logLevel2 = TaggedLogger.minLevel;
            scope2.debug("Network Disconnected", null);
        }
        return i5.j_2.a;
    }
}
