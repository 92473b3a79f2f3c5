package kr.co.sysavan.pinkfongid.membership.data;

/** The signed-in user as a membership source knows it (PID: PidUserInfo). */
public abstract class UserInfo {
}
