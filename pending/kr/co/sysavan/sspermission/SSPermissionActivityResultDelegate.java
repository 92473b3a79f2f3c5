package kr.co.sysavan.sspermission;

import androidx.activity.result.g_2;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Z_2;
import androidx.lifecycle.f_2;

/**
 * Only one lifecycle callback does any work; every other callback is empty.
 */
public final class SSPermissionActivityResultDelegate implements f_2 {

    public final PermissionRequester$ByActivityResultLauncher permissionRequester;

    public SSPermissionActivityResultDelegate(g_2 registry) {
        permissionRequester = new PermissionRequester$ByActivityResultLauncher(registry);
    }

    @Override
    public final void a(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void b(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void c(LifecycleOwner lifecycleOwner) {
        // The owner goes through Z_2.f before it is registered, so keep this order.
        Z_2.f(lifecycleOwner);
        // Registers with the owner on every call of this callback.
        permissionRequester.register(lifecycleOwner);
    }

    @Override
    public final void e(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void f(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void g(LifecycleOwner lifecycleOwner) {
    }

}
