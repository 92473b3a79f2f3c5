/*
 * Declares an empty final class with no fields or methods, so Java supplies only its implicit
 * public no-argument constructor.
 */
package kr.co.sysavan.pinkfongid.membership;

public final class Google {
}
