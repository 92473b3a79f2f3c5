package app.ads

/** How showing an interstitial ended: shown to the end, or not shown. */
enum class AdResult {
    Success,
    Fail,
}
