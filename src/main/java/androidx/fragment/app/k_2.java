/*
 * A DialogFragment that turns framework callbacks into hooks subclasses override. onCreate caches
 * the arguments and then calls w. onCreateView records the dialog and uses x's view, or the
 * default one. onViewCreated and onResume call G and C after their super calls. The final one-line
 * methods forward to the framework's show, dismiss and context calls.
 */
package androidx.fragment.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The DialogFragment under the letter names (see o_2): T = show, Q = dismiss, t0 = the dialog,
 * S = a setup call with nothing left to do.
 */
public class k_2 extends DialogFragment {
    public Bundle u;
    public boolean R;
    public Dialog t0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are stored before w, so an override can read u at once.
        u = getArguments();
        w(savedInstanceState);
    }

    public void w(Bundle savedInstanceState) {
        // An override of w must call this. Otherwise Fragment.onCreate never runs and the
        // framework throws SuperNotCalledException.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog is read only here, so t0 stays null until a view is being created.
        t0 = getDialog();
        View view = x(inflater, container);
        // When x returns null, the inherited onCreateView supplies the view.
        return view != null ? view : super.onCreateView(inflater, container, savedInstanceState);
    }

    public View x(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        G(view);
    }

    public void G(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        C();
    }

    public void C() {
    }

    public final void S() {
    }

    public final void T(FragmentManager manager, String tag) { show(manager, tag); }
    /**
     * fromOnDismiss is ignored. With allowStateLoss the dismissal commits even after state was
     * saved.
     */
    public final void Q(boolean allowStateLoss, boolean fromOnDismiss) { if (allowStateLoss) dismissAllowingStateLoss(); else dismiss(); }
    public final FragmentActivity h() { return getActivity(); }
    public final Context j() { return getContext(); }
    public final FragmentActivity J() { return requireActivity(); }
    /**
     * Both require calls throw IllegalStateException when the fragment is not attached.
     */
    public final Context K() { return requireContext(); }
    public final String m(int resId) { return getString(resId); }
    /**
     * Each call builds a new wrapper. getViewLifecycleOwner throws when no view exists.
     */
    public final T_2 n() { return new T_2(getViewLifecycleOwner()); }
    public final void O(Bundle args) { setArguments(args); }
}
