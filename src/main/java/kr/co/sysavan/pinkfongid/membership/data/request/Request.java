package kr.co.sysavan.pinkfongid.membership.data.request;

/** Marker of a membership, product or billing request. */
public interface Request {
}
