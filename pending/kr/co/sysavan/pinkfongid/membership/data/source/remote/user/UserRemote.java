/*
 * Declares an empty interface with no members, usable only as a type.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote.user;

public interface UserRemote {}
