/*
 * Typed key-value settings stored through SSPreferrence, with an optional encrypted mode set by a
 * static flag. With encryption off, each type uses its own preference getter and setter. With it
 * on, every value is turned into a string. The key is then encrypted with LegacySimpleCrypto and
 * stripped of line breaks and spaces, and the value is encrypted with one shared SSCrypto; both
 * steps use the current seed. Mode and seed are global, and the two modes look values up under
 * different keys.
 */
package kr.co.sysavan;

import text.StringUtils;

import kr.co.sysavan.ssgamelib.SSCrypto;
import kr.co.sysavan.ssgamelib.SSPreferrence;

import checks.ParamChecks;

public final class SSGameProperty {
    private static boolean encryptMode;
    public static final SSGameProperty INSTANCE = new SSGameProperty();
    /**
     * Seed for both key and value encryption; setEncryptSeed replaces it.
     */
    private static String defaultSeed = "SEED_PLACEHOLDER";
    /**
     * One cipher instance shared by every encrypted read and write.
     */
    private static final SSCrypto crypto = new SSCrypto();

    private SSGameProperty() {
    }

    public static final void dump() {
        SSPreferrence.dump();
    }

    /**
     * Boolean.parseBoolean does not throw and returns false for any text other than "true"
     * (ignoring case), so an unreadable encrypted entry gives false rather than defVal.
     */
    public static final boolean getBool(String key, boolean defVal) {
        ParamChecks.checkNotNullParameter("key", key);
        if (encryptMode) {
            try {
                String defString = Boolean.toString(defVal);
                ParamChecks.checkNotNullExpressionValue("toString(...)", defString);
                defVal = Boolean.parseBoolean(getString(key, defString));
            } catch (Exception e) {
            }
        } else {
            defVal = SSPreferrence.getPrefBoolean(key, defVal);
        }

        return defVal;
    }

    /**
     * Without encryption the value is stored as a float, so precision is lost: 0.1 comes back as
     * about 0.10000000149. Encrypted mode keeps the full decimal text.
     */
    public static final double getDouble(String key, double defVal) {
        ParamChecks.checkNotNullParameter("key", key);
        if (encryptMode) {
            try {
                String defString = String.valueOf(defVal);
                defVal = Double.parseDouble(getString(key, defString));
            } catch (Exception e) {
            }
        } else {
            defVal = SSPreferrence.getPrefFloat(key, (float)defVal);
        }

        return defVal;
    }

    /**
     * Stored text that is not an integer makes parseInt throw; the exception is swallowed and
     * defVal is returned.
     */
    public static final int getInt(String key, int defVal) {
        ParamChecks.checkNotNullParameter("key", key);
        if (encryptMode) {
            try {
                String defString = String.valueOf(defVal);
                defVal = Integer.parseInt(getString(key, defString));
            } catch (Exception e) {
            }
        } else {
            defVal = SSPreferrence.getPrefInt(key, defVal);
        }

        return defVal;
    }

    /**
     * The default is encrypted and passed as the preference default, so a missing key decrypts
     * straight back to defVal. If any crypto step throws, the trace is printed and the caller's
     * original defVal is returned.
     */
    public static final String getString(String key, String defVal) {
        ParamChecks.checkNotNullParameter("key", key);
        ParamChecks.checkNotNullParameter("defVal", defVal);
        String result;
        if (encryptMode) {
            try {
                // The stored key is the encrypted key without line breaks and spaces
                String encryptedKey = SSCrypto.LegacySimpleCrypto.encrypt(defaultSeed, key);
                String prefKey = StringUtils.replace(encryptedKey, "\n", "");
                prefKey = StringUtils.replace(prefKey, "\r", "");
                prefKey = StringUtils.replace(prefKey, " ", "");
                String encryptedDefault = crypto.encryptText(defaultSeed, defVal);
                String prefString = SSPreferrence.getPrefString(prefKey, encryptedDefault);
                defVal = crypto.decryptText(defaultSeed, prefString);
            } catch (Exception e) {
                e.printStackTrace();
            }

            result = defVal;
        } else {
            result = SSPreferrence.getPrefString(key, defVal);
        }

        return result;
    }

    public static final void setBool(String key, boolean value) {
        ParamChecks.checkNotNullParameter("key", key);
        if (encryptMode) {
            String valueString;
            valueString = Boolean.toString(value);
            ParamChecks.checkNotNullExpressionValue("toString(...)", valueString);
            setString(key, valueString);
        } else {
            SSPreferrence.setPrefBoolean(key, value);
        }
    }

    /**
     * The plain path narrows to float, matching getDouble's read.
     */
    public static final void setDouble(String key, double value) {
        ParamChecks.checkNotNullParameter("key", key);
        if (encryptMode) {
            String valueString = String.valueOf(value);
            setString(key, valueString);
        } else {
            SSPreferrence.setPrefFloat(key, (float)value);
        }
    }

    public static final void setEncryptMode(boolean encryptMode) {
        SSGameProperty.encryptMode = encryptMode;
    }

    /**
     * Example: a 20-character seed keeps its first 16 characters, and a shorter one is kept whole.
     * A new seed derives different keys, so entries written under the old seed are no longer
     * found.
     */
    public static final void setEncryptSeed(String s) {
        ParamChecks.checkNotNullParameter("s", s);
        defaultSeed = s;
        // Only the first 16 characters of the seed are used
        if (defaultSeed.length() > 16) {
            String truncated = defaultSeed.substring(0, 16);
            ParamChecks.checkNotNullExpressionValue("substring(...)", truncated);
            defaultSeed = truncated;
        }

    }

    public static final void setInt(String key, int value) {
        ParamChecks.checkNotNullParameter("key", key);
        if (encryptMode) {
            String valueString = String.valueOf(value);
            setString(key, valueString);
        } else {
            SSPreferrence.setPrefInt(key, value);
        }
    }

    /**
     * Key derivation must match getString step for step, including the whitespace stripping, or
     * stored values cannot be read back. On a crypto failure the trace is printed and nothing is
     * written.
     */
    public static final void setString(String key, String value) {
        ParamChecks.checkNotNullParameter("key", key);
        ParamChecks.checkNotNullParameter("value", value);
        if (encryptMode) {
            try {
                String encryptedKey = SSCrypto.LegacySimpleCrypto.encrypt(defaultSeed, key);
                String prefKey = StringUtils.replace(encryptedKey, "\n", "");
                prefKey = StringUtils.replace(prefKey, "\r", "");
                prefKey = StringUtils.replace(prefKey, " ", "");
                String encryptedValue = crypto.encryptText(defaultSeed, value);
                SSPreferrence.setPrefString(prefKey, encryptedValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SSPreferrence.setPrefString(key, value);
        }
    }
}
