package loader;

import java.io.File;

import app.npk.NpkPackage;
import kr.co.sysavan.android_npk2.NPKApi;

// Opens an NPK package file through the NPK library.
public final class NpkLoader {
    private NpkLoader() {
    }

    /** The package, or null when the library can't open the file. */
    public static NpkPackage loadPackage(File file, Integer[] keys) {
        int[] rawKeys = new int[keys.length];
        for (int i = 0; i < keys.length; i++) {
            rawKeys[i] = keys[i];
        }
        long handle = NPKApi.openPackage(file.getAbsolutePath(), rawKeys);
        if (handle == 0) {
            return null;
        }
        NpkPackage pkg = new NpkPackage();
        pkg.handle = handle;
        return pkg;
    }
}
