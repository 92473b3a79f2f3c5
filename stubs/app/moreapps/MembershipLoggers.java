package app.moreapps;

import kr.co.sysavan.sscore.TaggedLogger;

/** Stand-in for the maker's more-apps library: its logger. */
public final class MembershipLoggers {
    public static final TaggedLogger logger = new TaggedLogger("MoreApps");

    private MembershipLoggers() {
    }
}
