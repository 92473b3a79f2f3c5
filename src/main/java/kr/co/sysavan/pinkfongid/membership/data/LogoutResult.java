package kr.co.sysavan.pinkfongid.membership.data;

/** How a sign-out ended (its ordinal is what the logout callback gets). */
public enum LogoutResult {
    Success,
    Fail,
    Cancel
}
