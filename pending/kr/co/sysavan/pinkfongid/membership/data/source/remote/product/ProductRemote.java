/*
 * Declares an interface that has no members.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote.product;

public interface ProductRemote {

}
