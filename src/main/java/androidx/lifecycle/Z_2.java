package androidx.lifecycle;

// Stands for the lifecycle-runtime-ktx extensions (letter names): f(owner) = owner.lifecycleScope.
public final class Z_2 {
    private Z_2() {
    }

    public static LifecycleCoroutineScope f(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
