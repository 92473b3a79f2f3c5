/*
 * Keeps a per-app key/value store in SharedPreferences and checks whether other installed packages
 * share this app's signing identity. readAllPrefs and writePrefs convert between preference values
 * and ContentValues, widening Int to Long and narrowing Double to Float. Both lock on the
 * companion object, so a read and a write never interleave. findSameSignaturePackages collects
 * packages that answer one shared intent action, drops this app and keeps those that
 * isTrustedPackage accepts. toContentValues turns a two-column key/value cursor into
 * ContentValues.
 */
package app.auth

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.Signature
import android.database.Cursor
import androidx.core.content.edit
import kr.co.sysavan.sscore.SSShared
import kr.co.sysavan.sscore.SsSharedUtil
import kr.co.sysavan.sscore.TaggedLogger
import java.security.MessageDigest
import java.util.LinkedHashSet

abstract class PidHelper {

    companion object {

        val logger by lazy { TaggedLogger() }

        /**
         * Column names for a key/value projection, with the key first and the value second.
         */
        val keyValueColumns = arrayOf("k", "v")

        /**
         * hasKnownSignature looks up uppercase hex MD5 strings in this collection.
         */
        val signatureHashes = SsSharedUtil.signatureHashes

        /**
         * Opened on first use, named after this app's package through toPrefFileName, and private
         * to this app.
         */
        val prefs: SharedPreferences by lazy {
            SSShared.appctx.getSharedPreferences(
                toPrefFileName(SSShared.appctx.packageName),
                Context.MODE_PRIVATE
            )
        }

        /**
         * Int becomes Long and Double becomes Float, so a stored 5 comes back as 5L. A value of
         * any other type, such as a string set, throws inside the inner try, is logged and is
         * skipped while the loop goes on.
         */
        @Synchronized
        fun readAllPrefs(): ContentValues {
            return ContentValues().also {
                try {
                    for ((k, v) in prefs.all) {
                        try {
                            when (v) {
                                is String -> it.put(k, v)
                                is Int -> it.put(k, v.toLong())
                                is Long -> it.put(k, v)
                                is Float -> it.put(k, v)
                                is Double -> it.put(k, v.toFloat())
                                else -> throw IllegalStateException()
                            }
                        } catch (t: Throwable) {
                            logger.error("", t)
                        }
                    }
                } catch (t: Throwable) {
                    logger.error("", t)
                }
            }
        }

        /**
         * edit(false) applies instead of committing, so the call returns before the disk write. An
         * unsupported value, such as a byte array from toContentValues or a Boolean, throws out of
         * the block before apply runs, so nothing from the batch is saved.
         */
        @Synchronized
        fun writePrefs(kv: ContentValues, updateTime: Boolean) {
            prefs.edit(false) {
                for (key in kv.keySet()) {
                    when (val v = kv.get(key)) {
                        is String -> putString(key, v)
                        is Int -> putLong(key, v.toLong())
                        is Long -> putLong(key, v)
                        is Float -> putFloat(key, v)
                        is Double -> putFloat(key, v.toFloat())
                        else -> throw IllegalStateException()
                    }
                }

                // The timestamp, in milliseconds, goes into the same batch as the values.
                if (updateTime) {
                    putLong("__UPDATE_TIME__", System.currentTimeMillis())
                }
            }
        }

        /**
         * Any exception from the lookup gives an empty array instead of propagating.
         */
        fun getPackageSignatures(packageName: String): Array<Signature> {
            return try {
                com.bumptech.glide.e_2.i(SSShared.appctx.packageManager, packageName).toTypedArray()
            } catch (e: Throwable) {
                arrayOf()
            }
        }

        /**
         * Each signature's MD5 digest becomes two hex digits per byte, so 16 bytes give a
         * 32-character uppercase string. The result is true if any of them is in signatureHashes,
         * and false for an empty array.
         */
        fun hasKnownSignature(signatures: Array<Signature>): Boolean {
            return signatures.any {
                val instance = MessageDigest.getInstance("MD5")
                instance.update(it.toByteArray())
                val bytes = instance.digest()
                val hash =
                    bytes.joinToString(separator = "") { byte -> "%02x".format(byte) }.uppercase()
                signatureHashes.contains(hash)
            }
        }

        fun isTrustedPackage(packageName: String): Boolean {
            return try {
                val signatures = getPackageSignatures(packageName)
                val signatures2 = getPackageSignatures(SSShared.appctx.packageName)

                // Accepted at once when the package has exactly one signature and it equals this
                // app's first signature. Otherwise both sets must contain a known hash. If this
                // app's own lookup comes back empty, indexing it throws and the catch returns
                // false.
                if (signatures.size == 1 && signatures[0] == signatures2[0]) {
                    true
                } else {
                    hasKnownSignature(signatures2) && hasKnownSignature(signatures)
                }
            } catch (e: Exception) {
                logger.error("", e)
                false
            }
        }

        /**
         * Reads from the cursor's current position to its end, taking column 0 as the key and
         * column 1 as a value typed by its column type. A repeated key keeps the value from the
         * last row. The cursor is left at its end and is not closed.
         */
        fun toContentValues(cursor: Cursor): ContentValues {
            return ContentValues().apply {
                while (cursor.moveToNext()) {
                    val key = cursor.getString(0)
                    when (cursor.getType(1)) {
                        Cursor.FIELD_TYPE_INTEGER -> {
                            put(key, cursor.getLong(1))
                        }

                        Cursor.FIELD_TYPE_FLOAT -> {
                            put(key, cursor.getFloat(1))
                        }

                        Cursor.FIELD_TYPE_BLOB -> {
                            put(key, cursor.getBlob(1))
                        }

                        else -> {
                            put(key, cursor.getString(1))
                        }
                    }
                }
            }
        }

        /**
         * Re-reads every preference on each call, so a value stored as Int 3 is returned as 3L.
         * defValue is returned when the key is absent.
         */
        @Synchronized
        @JvmStatic fun getValueOr(key: String, defValue: Any?): Any? {
            return readAllPrefs()[key] ?: defValue
        }

        // Other installed packages that answer the shared action and are trusted by signature
        fun findSameSignaturePackages(): LinkedHashSet<String> {
            // Keeps the order of discovery, providers before activities, and holds each package
            // only once.
            val result = LinkedHashSet<String>()
            val pkgMgr = SSShared.appctx.packageManager

            // The same action drives both queries, so a package that has a provider and an
            // activity shows up twice in the combined list until the set drops the repeat.
            val queryIntent = Intent("kr.co.sysavan.action.PIDASSP")
            val providerPackages =
                pkgMgr.queryIntentContentProviders(queryIntent, 0).map { it.providerInfo.packageName }

            val activityPackages =
                pkgMgr.queryIntentActivities(queryIntent, 0).map { it.activityInfo.packageName }

            val myPackage = SSShared.appctx.packageName
            (providerPackages + activityPackages).filter { it != myPackage }.forEach {
                if (isTrustedPackage(it)) {
                    result.add(it)
                }
            }

            return result
        }

        /**
         * Same string as the preference file name, for example com.example.app gives
         * com.example.app.pidassp.
         */
        fun contentPrefix(packageName: String) = toPrefFileName(packageName)

        fun toPrefFileName(packageName: String): String {
            return "$packageName.pidassp"
        }
    }
}
