package content;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File helpers of the downloads, the patcher and the device id: lower-case hex MD5 of a file, a
 * file's text (null when it can't be read), writing text, and the file name a URL maps to.
 */
public final class ContentHelper {
    private ContentHelper() {
    }

    /** Lower-case hex MD5 of the file's bytes, or null when it can't be read. */
    public static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String getMD5(File file) {
        return md5(file);
    }

    public static String checksumOf(File file) {
        return md5(file);
    }

    public static String readString(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static String readText(File file) {
        return readString(file);
    }

    public static boolean writeString(File file, String text) {
        try {
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The last segment of the URL's path ("" without a path): one rule with the content downloads. */
    public static String fileNameFromUrl(String url) {
        String path = Uri.parse(url).getPath();
        return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
    }

    /** The device's language (the default locale's, e.g. "ko"). */
    public static String language() {
        return java.util.Locale.getDefault().getLanguage();
    }

    /** The device's country (the default locale's, e.g. "KR"). */
    public static String country() {
        return java.util.Locale.getDefault().getCountry();
    }
}
