/*
 * Declares an interface that has no members.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.local.membership;

public interface MembershipCache {

}
