package app.display.compat;

import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

import kr.co.sysavan.tracingworld.GameActivity;

/**
 * ActionHandler's kind 1 (the rest of that merged class stays out of the build): in test mode, once the
 * installation id is there, a dialog lists it with every "ad_" remote config value.
 */
public final class TestModeDialogHandler implements OnCompleteListener {
    public final int kind;
    public final Object target;

    public TestModeDialogHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 1:
                // Kind 1 acts only on a successful task.
                if (task.isSuccessful()) {
                    GameActivity gameActivity = (GameActivity) this.target;
                    TextView textView = new TextView(gameActivity);
                    // The TreeSet merges "ad_" keys from both configs, removing duplicates and
                    // sorting them, so each key is listed once in order.
                    TreeSet treeSet = new TreeSet();
                    treeSet.addAll(gameActivity.getRemoteConfig().getKeysByPrefix("ad_"));
                    ArrayList arrayList = new ArrayList(treeSet.size());
                    Iterator it = treeSet.iterator();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        // The value lookup tries the active config first, then the default; if
                        // both miss, an empty string is shown.
                        String value = gameActivity.getRemoteConfig().getString(key);
                        arrayList.add(key + " : " + value);
                    }
                    textView.setText("FirebaseID : " + task.getResult() + "\n" + String.join("\n", arrayList));
                    // Selectable text lets the ID and values be copied from the dialog.
                    textView.setTextIsSelectable(true);
                    androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(gameActivity).setTitle("TestMode").setView(textView);
                    // positive button "OK" without a click listener
                    dialogBuilder.setPositiveButton("OK", null);
                    dialogBuilder.create().show();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
