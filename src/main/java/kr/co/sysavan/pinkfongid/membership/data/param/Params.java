package kr.co.sysavan.pinkfongid.membership.data.param;

/** Base of the membership and billing request parameters, each built by its Builder. */
public abstract class Params {
    public abstract static class Builder<T extends Builder<T>> {
    }
}
