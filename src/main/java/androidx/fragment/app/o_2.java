/*
 * A Fragment that routes framework callbacks to hooks subclasses override. onCreate caches the
 * arguments before calling w. onCreateView falls back to the default view when x returns null. G
 * and C run after the super calls of onViewCreated and onResume.
 */
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The Fragment under the letter names the membership screens were built against: w = onCreate,
 * x = onCreateView, G = onViewCreated, C = onResume, h/j/J/K/m/n/O/u = getActivity, getContext,
 * requireActivity, requireContext, getString, getViewLifecycleOwner, setArguments, the arguments.
 */
public class o_2 extends Fragment {
    public Bundle u;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This is cached before w runs, so overrides see it.
        u = getArguments();
        w(savedInstanceState);
    }

    public void w(Bundle savedInstanceState) {
        // Overrides must call super.w, or the framework's SuperNotCalledException is thrown.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x(inflater, container);
        // A null from x keeps the inherited behaviour.
        return view != null ? view : super.onCreateView(inflater, container, savedInstanceState);
    }

    public View x(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hook runs after super, so the view is already attached to the fragment.
        G(view);
    }

    public void G(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // C sees a resumed fragment.
        C();
    }

    public void C() {
    }

    public final FragmentActivity h() { return getActivity(); }
    public final Context j() { return getContext(); }
    public final FragmentActivity J() { return requireActivity(); }
    public final Context K() { return requireContext(); }
    public final String m(int resId) { return getString(resId); }
    /**
     * This returns a new wrapper on every call. It throws when the view is not created.
     */
    public final T_2 n() { return new T_2(getViewLifecycleOwner()); }
    public final void O(Bundle args) { setArguments(args); }
}
