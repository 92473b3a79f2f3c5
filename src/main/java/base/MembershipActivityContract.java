package base;

import app.membership.ui.HiddenFragmentHost;

/** The membership activities' contract: the content layout and the hidden test screen. */
public interface MembershipActivityContract extends HiddenFragmentHost {
}
