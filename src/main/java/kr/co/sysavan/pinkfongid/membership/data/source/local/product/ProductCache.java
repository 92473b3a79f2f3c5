/*
 * Declares preference keys for the cached product pages and for the pre-live flag. A companion
 * holds the same three strings, so either name resolves to the same key.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.local.product;

public interface ProductCache {

    String PTV_PRODUCT_PAGE = "ptv_page_v4";

    String INTERACTIVE_PRODUCT_PAGE = "interactive_page_v4";

    /**
     * This is the same string that PreferenceStorage reads and writes directly for its pre-live
     * flag.
     */
    String PRE_LIVE_MODE = "pre_live_mode_v3";

    Companion companion = Companion.INSTANCE;

    final class Companion {

        static final Companion INSTANCE = new Companion();

        public static final String PTV_PRODUCT_PAGE = "ptv_page_v4";

        public static final String INTERACTIVE_PRODUCT_PAGE = "interactive_page_v4";

        public static final String PRE_LIVE_MODE = "pre_live_mode_v3";

    }

}
