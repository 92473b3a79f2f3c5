package kr.co.sysavan.sscore;

/** TaggedLogger's companion (TaggedLogger.Companion): its factory members are TaggedLogger's statics. */
public final class TaggedLoggerCompanion {
    TaggedLoggerCompanion() {
    }
}
