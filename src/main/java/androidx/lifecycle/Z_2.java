package androidx.lifecycle;

import kotlinx.coroutines.CoroutineScope;

/** Scope helpers under their letter names: h = viewModelScope, f = lifecycleScope. */
public final class Z_2 {
    private Z_2() {
    }

    public static CoroutineScope h(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    public static CoroutineScope f(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
