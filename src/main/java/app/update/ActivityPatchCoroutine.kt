/*
 * Only shows PatchManager's connection-failed dialog for the configured activity.
 */
package app.update

internal suspend fun activityPatchCoroutine(
    c: PatchConfig,
) {
    PatchManager.showConnectionFailedDialog(c.activity)
}
