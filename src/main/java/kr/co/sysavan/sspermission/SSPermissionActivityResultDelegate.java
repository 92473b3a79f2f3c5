/*
 * Lifecycle observer that owns a permission requester built on an ActivityResultRegistry and
 * registers it with the owner when that owner reaches onCreate. The requester is created in the
 * constructor, so the registry must be supplied before the observer is added to a lifecycle. Every
 * other lifecycle callback does nothing.
 */
package kr.co.sysavan.sspermission;

import androidx.activity.result.ActivityResultRegistry;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.DefaultLifecycleObserver;

public final class SSPermissionActivityResultDelegate implements DefaultLifecycleObserver {

    /**
     * Public so that code holding the delegate can reach the requester once onCreate has
     * registered it.
     */
    public final PermissionRequester.ByActivityResultLauncher permissionRequester;

    public SSPermissionActivityResultDelegate(ActivityResultRegistry registry) {
        permissionRequester = new PermissionRequester.ByActivityResultLauncher(registry);
    }

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onCreate(LifecycleOwner lifecycleOwner) {
        // The owner goes through getLifecycleScope before it is registered, so keep this order.
        LifecycleOwnerKt.getLifecycleScope(lifecycleOwner);
        permissionRequester.register(lifecycleOwner);
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onPause(LifecycleOwner lifecycleOwner) {
    }

}
