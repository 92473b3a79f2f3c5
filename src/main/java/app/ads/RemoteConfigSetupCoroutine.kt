/*
 * Sets up Firebase Remote Config: a 120-second minimum fetch interval in test mode, then the
 * activity's defaults, then a fetch-and-activate whose completion goes to RemoteConfigListener.
 */
package app.ads

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.bumptech.glide.d_2
import kr.co.sysavan.tracingworld.GameActivity

class RemoteConfigSetupCoroutine(private val activity: GameActivity) {
    suspend fun run() {
        // 테스트 config
        val isTestMode = d_2.m()

        // Outside test mode no settings are applied here.
        if (isTestMode) {
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(120L)
                .build()
            activity.remoteConfig.setConfigSettingsAsync(configSettings)
        }

        // 기본 파라미터 설정
        val firebaseRemoteConfig = activity.remoteConfig
        // Neither task is awaited here; the outcome arrives only through RemoteConfigListener.
        firebaseRemoteConfig.setDefaultsAsync(activity.remoteConfigDefaults)

        // 서버에서 가져오기
        val firebaseRemoteConfig1 = activity.remoteConfig
        // Registered with the activity as an activity-scoped listener, which also receives the
        // test-mode flag read above.
        firebaseRemoteConfig1.fetchAndActivate()
            .addOnCompleteListener(activity, RemoteConfigListener(activity, isTestMode))
    }
}
