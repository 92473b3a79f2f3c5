package androidx.lifecycle;

import kotlinx.coroutines.CoroutineScope;

// Stands for the lifecycle ktx extensions (letter names): h(viewModel) = viewModel.viewModelScope, f(owner) = owner.lifecycleScope.
public final class Z_2 {
    private Z_2() {
    }

    public static CoroutineScope h(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    public static LifecycleCoroutineScope f(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
