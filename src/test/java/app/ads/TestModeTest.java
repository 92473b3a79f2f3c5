/*
 * Sets up Robolectric's package manager so the app finds a sibling package signed by the same
 * signer. The sibling has an activity for the SSTESTMODE action and a provider under the
 * "<sibling>.ssipdp" authority whose query returns TESTMODE.testmode = true. The test then starts
 * the game screen and checks the 120 s minimum fetch interval and the text of the latest dialog,
 * one "key : value" per line. findText searches that dialog's view tree depth-first for the text
 * view whose text starts with "FirebaseID".
 */
package app.ads;

import static app.ads.AdsTests.close;
import static app.ads.AdsTests.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kr.co.sysavan.AppStartTestRunner;
import kr.co.sysavan.tracingworld.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test mode (a sibling app of the same signer says so through its provider): the remote config fetches
 * every 120 s at most, and a dialog lists the installation id and the ad_ values.
 */
@RunWith(AppStartTestRunner.class)
public class TestModeTest {
    /**
     * Package name used for the installed sibling, its activity's component and its provider's
     * authority.
     */
    private static final String SIBLING = "kr.co.sysavan.testtool";

    /** The sibling app's key/value provider. */
    public static class TestModeProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query gets this same single row, whatever the uri, projection, selection or
            // sort order.
            MatrixCursor cursor = new MatrixCursor(new String[] {"key", "value"});
            cursor.addRow(new Object[] {"TESTMODE.testmode", "true"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Read-only: no type, nothing inserted, and zero rows deleted or updated.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private static void installTestModeSibling() {
        Application app = RuntimeEnvironment.getApplication();
        SigningInfo signer = new SigningInfo();
        // The byte values don't matter; what counts is that both packages carry this same
        // SigningInfo.
        shadowOf(signer).setSignatures(new Signature[] {new Signature(new byte[] {1, 2, 3})});
        // Changes the app's own package record, so the app's signer equals the sibling's.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = signer;
        PackageInfo sibling = new PackageInfo();
        sibling.packageName = SIBLING;
        sibling.signingInfo = signer;
        shadowOf(app.getPackageManager()).installPackage(sibling);
        ComponentName tool = new ComponentName(SIBLING, SIBLING + ".TestModeActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(tool);
        // With this filter, an intent for the action resolves to the sibling's activity.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(tool, new IntentFilter("kr.co.sysavan.action.SSTESTMODE"));
        // Creates the provider and registers it under the sibling's authority, so queries to that
        // authority reach it.
        Robolectric.buildContentProvider(TestModeProvider.class).create(SIBLING + ".ssipdp");
    }

    @Test
    public void testModeShowsTheInstallationIdAndTheAdValues() {
        installTestModeSibling();
        // Published before start, so the fetch during start gets 1 for this key.
        FirebaseRemoteConfig.published.put("ad_interstitial_enabled", "1");
        ActivityController<GameActivity> game = startGame();
        try {
            // Test mode lowers the minimum fetch interval to 120 s, against 43200 s outside test
            // mode.
            assertEquals(120L, game.get().getRemoteConfig().getConfigSettings().getMinimumFetchIntervalInSeconds());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            TextView text = findText(dialog.getWindow().getDecorView());
            String[] lines = text.getText().toString().split("\n");
            // The id must be exactly 22 characters of letters, digits, underscore or hyphen. The
            // first argument is the failure message, so a mismatch prints the actual line.
            assertTrue(lines[0], lines[0].matches("FirebaseID : [A-Za-z0-9_-]{22}"));
            assertEquals("ad_interstitial_enabled : 1", lines[1]);
            assertEquals("ad_interstitial_interval_sec : 180", lines[2]);
        } finally {
            // Closes in finally so the app goes to the background even after a failed assertion.
            close(game);
        }
    }

    private static TextView findText(android.view.View view) {
        // Matches on the text prefix rather than a view id.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith("FirebaseID")) {
            return (TextView) view;
        }
        // Searches children in order and returns the first match found in any subtree. If none is
        // found, the method returns null.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
