package helper;

import java.util.Locale;

/** The device's language and country for the web log. */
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
