package settings

import android.os.Bundle

/**
 * How push behaves in this app, read from the manifest meta-data `sspush.*`:
 * `manual` lifts the hourly limit on registration, `isTester` marks the device as a tester's on the push
 * server, `useAdConsentDialog` asks Korean users for marketing consent.
 */
class PushConfig(
    @JvmField val manual: Boolean = false,
    @JvmField val isTester: Boolean = false,
    @JvmField val useAdConsentDialog: Boolean = false,
) {
    companion object {
        @JvmStatic
        fun fromMetaData(metaData: Bundle?) = PushConfig(
            manual = metaData?.getBoolean("sspush.manual") ?: false,
            isTester = metaData?.getBoolean("sspush.is_tester") ?: false,
            useAdConsentDialog = metaData?.getBoolean("sspush.use_ad_consent_dialog") ?: false,
        )
    }
}
