package kr.co.sysavan.sscore

import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.Signature
import android.database.Cursor
import android.net.Uri
import androidx.core.content.pm.PackageInfoCompat.getSignatures
import java.security.MessageDigest
import java.util.Locale

object SsSharedUtil {
    @JvmStatic
    val logger: TaggedLogger by lazy { ValueProvider(8)() as TaggedLogger }
    private val projection: Array<String> = arrayOf("k", "v")
    private val prefsForValue: SharedPreferences by lazy { ValueProvider(10)() as SharedPreferences }
    val signatureHashes: Set<String> = setOf(
        "BD:6F:05:2B:92:93:B4:A6:9B:CA:60:52:C6:FE:28:B8",
        "A4:F6:2D:07:59:F2:D8:F0:CE:8E:65:83:49:30:9E:75",
        "2F:19:DE:2A:41:EE:19:A8:21:CB:CA:6E:40:7E:F4:E3",
        "54:2F:DE:0E:E2:DE:42:84:FB:18:7D:10:1E:34:EF:D5",
        "81:AE:6B:46:CF:5E:97:E0:9A:35:B9:F8:6A:06:6C:B3",
        "6D:36:FC:04:4B:9F:D3:0D:48:16:65:1F:7B:DD:C0:A8",
        "EA:53:0E:2F:58:09:78:05:78:CC:BC:E4:AF:A1:34:24",
        "7C:73:73:3B:1E:7F:A4:10:F9:D8:EE:C2:2A:C9:DC:FD",
        "CF:66:FB:C7:34:EC:40:95:E3:B9:9E:3B:B9:08:4C:8D",
        "82:1D:E9:E9:2E:56:29:13:61:C7:28:BA:1F:9D:5B:2B",
        "19:F8:12:95:DE:1F:BC:2E:05:6A:12:83:AE:CC:BF:6D",
        "0B:D6:BB:38:ED:59:8A:95:0B:CC:8C:AC:03:33:65:57"
    )

    /**
     * Returns the other packages that expose a provider or activity for action and pass the
     * signature check. LinkedHashSet keeps discovery order, with providers first, and drops
     * duplicates.
     */
    @JvmStatic
    @JvmName("getPackagesForAction")
    internal fun getPackagesForAction(action: String): LinkedHashSet<String> {
        val pkgList = LinkedHashSet<String>()

        val pm = AppContextHolder.getApplication().packageManager
        val intent = Intent(action)

        val cProviders = pm.queryIntentContentProviders(intent, 0)
        val listProviders = cProviders.map { it.providerInfo.packageName }

        val cActivities = pm.queryIntentActivities(intent, 0)
        val listActivities = cActivities.map { it.activityInfo.packageName }

        logger.info("Use check signature : true")

        val myPackageName = AppContextHolder.getApplication().packageName
        listProviders.plus(listActivities).filter { it != myPackageName }.forEach { packageName ->
            val hasSignature: Boolean = try {
                val sigs1 = getSignatures2(packageName)
                val sigs2 = getSignatures2(AppContextHolder.getApplication().packageName)

                // A package signed with a single certificate equal to this app's first one is
                // accepted directly. Otherwise one of its certificates must be listed. If this app
                // yields no signatures, sigs2[0] throws and the package is rejected.
                if (sigs1.size == 1 && sigs1[0] == sigs2[0]) true
                else isSignatureAllowed(sigs1)
            } catch (e: Exception) {
                logger.error("", e)
                false
            }

            if (hasSignature) {
                pkgList.add(packageName)
            }
        }

        return pkgList
    }

    /**
     * Any failure, such as an unknown package, yields an empty array, which passes neither check.
     */
    private fun getSignatures2(packageName: String): Array<Signature> = with(AppContextHolder.getApplication().packageManager) {
        try {
            return getSignatures(this, packageName).toTypedArray()
        } catch (ignored: Throwable) {
            // any failure is treated as "no signatures"
        }

        return arrayOf<Signature>()
    }

    private fun isSignatureAllowed(signature: Array<Signature>): Boolean {
        for (sig in signature) {
            // Uses a fresh digest per certificate, because MessageDigest keeps state between
            // updates.
            val md = MessageDigest.getInstance("MD5")
            md.update(sig.toByteArray())
            val digest: ByteArray = md.digest()
            // Colon-separated upper-case hex pairs, e.g. bytes 0x0a, 0xff become "0A:FF".
            // Locale.ROOT keeps the letters ASCII under any default locale.
            val toHex = digest.joinToString(":") { "%02x".format(it) }.uppercase(Locale.ROOT)
            if (signatureHashes.contains(toHex)) return true
        }

        return false
    }

    /**
     * @param pkgName package name for the provider
     * @param path relative path for the subprovider
     * @param projection list of columns to put into the cursor. If
     * {@code null} all columns are included.
     * @param selection A filter declaring which rows to return, formatted as an
     * SQL WHERE clause (excluding the WHERE itself). Passing {@code null} will
     * return all rows for the given URL.
     * @param selectionArgs You may include ?s in selection, which will be
     * replaced by the values from selectionArgs, in order that they appear in
     * the selection. The values will be bound as Strings.
     * @param sortOrder How to order the rows, formatted as an SQL ORDER BY
     * clause (excluding the ORDER BY itself). Passing {@code null} will use the
     * default sort order, which may be unordered.
     */
    internal fun queryProvider(
        pkgName: String,
        path: String? = null,
        projection: Array<String>? = null,
        selection: String? = null,
        selectionArgs: Array<String>? = null,
        sortOrder: String? = null
    ): Cursor? {
        val uriString = buildString {
            append("content://")
            append(pkgName)
            append(".ssipdp")
            if (!path.isNullOrEmpty()) {
                append("/")
                append(path)
            }
        }

        return AppContextHolder.getApplication().contentResolver.query(Uri.parse(uriString),
                                                     projection,
                                                     selection,
                                                     selectionArgs,
                                                     sortOrder)
    }

    @JvmStatic
    @JvmName("queryProviderByKey")
    internal fun queryProviderByKey(pkgName: String, path: String? = null) =
        queryProvider(pkgName, path, null, null, null, null)

    /**
     * Both accessors lock this object, so reads and writes from different threads do not
     * interleave.
     */
    @Synchronized
    internal fun getStringOrDefault(
        key: String, defaultValue: String?
    ): String? = prefsForValue.getString(key, defaultValue) ?: defaultValue

    @Synchronized
    internal fun putString(key: String, value: String) {
        val editor = prefsForValue.edit()
        editor.putString(key, value)
        // apply writes to disk asynchronously. The new value is visible to getStringOrDefault
        // immediately.
        editor.apply()
    }
}
