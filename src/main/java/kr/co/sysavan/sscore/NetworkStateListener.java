/*
 * Flow collector that logs each emitted connectivity Boolean at debug level through NetworkUtils'
 * logger, as connected for true and disconnected for false.
 */
package kr.co.sysavan.sscore;

public final class NetworkStateListener implements kotlinx.coroutines.flow.FlowCollector {
    public static final NetworkStateListener INSTANCE = new NetworkStateListener();

    public NetworkStateListener() {
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // A null or non-Boolean value throws here instead of being logged.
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
        return kotlin.Unit.INSTANCE;
    }
}
