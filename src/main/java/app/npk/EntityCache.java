/*
 * Keeps at most one loaded NpkPackage per absolute file path and opens entities from it. Each
 * package is held weakly, so it can be collected once nothing else references it.
 */
package app.npk;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import loader.NpkLoader;

public abstract class EntityCache {
    // pkgPath, WeakReference<NpkPackage>
    public static final LinkedHashMap<String, WeakReference<NpkPackage>> entries = new LinkedHashMap<>();

    public static NpkEntity open(File pkgFile, String filePath, Integer[] keys) {
        final LinkedHashMap<String, WeakReference<NpkPackage>> entries = EntityCache.entries;
        NpkPackage pkg;

        // The whole lookup-and-load runs under the map lock, so two threads asking for the same
        // path load the package only once.
        synchronized (entries) {
            // A missing path or a directory yields null without loading anything.
            if (pkgFile.isFile() && pkgFile.exists()) {
                final String absPath = pkgFile.getAbsolutePath();
                {
                    WeakReference<NpkPackage> weakNpkPackage = entries.get(absPath);
                    // A cleared weak reference reads as null, which triggers a reload that
                    // replaces the stale map entry.
                    pkg = weakNpkPackage == null ? null : weakNpkPackage.get();
                }
                if (pkg == null) {
                    pkg = NpkLoader.loadPackage(pkgFile, keys);
                    if(pkg != null)
                        entries.put(absPath, new WeakReference<>(pkg));
                }
            } else {
                pkg = null;
            }
        }
        // The entity is opened outside the map lock, and a null package gives a null entity.
        return pkg != null ? pkg.openEntity(filePath) : null;
    }
}
