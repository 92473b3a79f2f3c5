package app.push

import android.os.Bundle
import java.util.Random

internal object RandomIdRegistrar {
    suspend fun register(pushInfo: PushExtInfo, extras: Bundle) {
        // A random id keeps each notification from replacing an earlier one, but ids can still
        // collide.
        PushNotifier.showNotification(pushInfo, Random().nextInt(), extras)
    }
}
