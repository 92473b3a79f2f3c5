package helper;

import java.util.Locale;

/** The device's language and country for the web log (added by memui so WebLogger compiles here). */
public final class ContentHelper {
    private ContentHelper() {
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
