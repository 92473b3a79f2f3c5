package kr.co.sysavan.pinkfongid.membership.data;

/** An image the membership page shows in its banner or popups. */
public interface Banner {
}
