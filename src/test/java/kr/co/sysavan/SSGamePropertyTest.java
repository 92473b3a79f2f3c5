/*
 * Round-trips int, bool, double and string values through SSGameProperty in plain and encrypted
 * mode, and checks the encrypted entries stored in the SSPreferrence file. Encrypt mode is static,
 * so the teardown turns it off after every test.
 */
package kr.co.sysavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.util.Map;

import kr.co.sysavan.sscore.AppContextHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The engine's property store (SSGameProperty over SSPreferrence and SSCrypto), plain and encrypted. */
@RunWith(AppStartTestRunner.class)
public class SSGamePropertyTest {
    @After
    public void plainAgain() {
        SSGameProperty.setEncryptMode(false);
    }

    @Test
    public void plainValuesRoundTrip() {
        SSGameProperty.setInt("stage", 7);
        SSGameProperty.setBool("sound", true);
        SSGameProperty.setDouble("volume", 0.5);
        SSGameProperty.setString("name", "tiger");

        assertEquals(7, SSGameProperty.getInt("stage", 0));
        assertTrue(SSGameProperty.getBool("sound", false));
        assertEquals(0.5, SSGameProperty.getDouble("volume", 0), 0);
        assertEquals("tiger", SSGameProperty.getString("name", ""));
        // A key that was never written returns the given default.
        assertEquals(3, SSGameProperty.getInt("missing", 3));
    }

    @Test
    public void encryptedValuesRoundTripAndStayUnreadable() {
        SSGameProperty.setEncryptMode(true);
        SSGameProperty.setEncryptSeed("a-seed-longer-than-sixteen");
        SSGameProperty.setInt("coins", 4321);
        SSGameProperty.setBool("paid", true);
        SSGameProperty.setDouble("ratio", 0.1);
        SSGameProperty.setString("nick", "lion");

        assertEquals(4321, SSGameProperty.getInt("coins", 0));
        assertTrue(SSGameProperty.getBool("paid", false));
        assertEquals(0.1, SSGameProperty.getDouble("ratio", 0), 0);
        assertEquals("lion", SSGameProperty.getString("nick", ""));
        // In encrypted mode too, a missing key returns the given default.
        assertEquals("none", SSGameProperty.getString("absent", "none"));

        SharedPreferences file = AppContextHolder.getApplication().getSharedPreferences("SSPreferrence", 0);
        // Every stored entry is checked: no key may show the written names and no value may show
        // the written values in plain text.
        for (Map.Entry<String, ?> entry : file.getAll().entrySet()) {
            assertFalse(entry.getKey(), entry.getKey().contains("coins") || entry.getKey().contains("nick"));
            assertFalse(String.valueOf(entry.getValue()).contains("4321") || String.valueOf(entry.getValue()).contains("lion"));
        }
        // the plain side does not see the encrypted entries
        SSGameProperty.setEncryptMode(false);
        // Back in plain mode the encrypted coins entry is not found, so the default 0 comes back.
        assertEquals(0, SSGameProperty.getInt("coins", 0));
    }
}
