package kr.co.sysavan.pinkfongid.membership.data.request.restapi;

import kr.co.sysavan.pinkfongid.membership.data.request.Request;

/** A REST request sent as GET. */
public abstract class GetRequest implements Request {
}
