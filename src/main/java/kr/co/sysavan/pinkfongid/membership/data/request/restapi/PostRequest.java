package kr.co.sysavan.pinkfongid.membership.data.request.restapi;

import kr.co.sysavan.pinkfongid.membership.data.request.Request;

/** A REST request sent as POST with a body of type T. */
public abstract class PostRequest<T> implements Request {
}
