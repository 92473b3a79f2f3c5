/*
 * Declares an abstract base with two handlers, f taking a Throwable and g taking an Outcome, and
 * hangs a set of unrelated static helpers off its companion. The helpers replace spans, derive an
 * app key from the package name and open a URL in a custom tab with a fallback. They also show a
 * quiz dialog, parse push payloads and patcher events from JSON, read streams into strings, look
 * up theme attributes, set popup window options and check indices with descriptive errors. The
 * four companion fields are reflection caches shared by p and q, which fill them on first use
 * below API 23. Two of those fields are flags that stop the lookups from running again.
 */
package com.bumptech.glide

import android.app.Activity
import app.bridge.DeferredActionTask
import app.dialog2.QuizDialog
import content.ContentHelper
import app.patcher.PatcherEvent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.Log
import android.util.TypedValue
import android.widget.PopupWindow
import androidx.annotation.AttrRes
import androidx.core.app.BundleCompat
import androidx.core.net.toUri
import callback.Outcome
import common.Holder
import androidx.core.widget.PopupWindowCompat as PopupWindowApi23
import kr.co.sysavan.sscore.AppContextHolder
import kr.co.sysavan.sscore.Globals
import androidx.core.content.ContextCompat as ActivityLauncher
import org.json.JSONException
import org.json.JSONObject
import app.push.PushExtInfo
import android.widget.PopupWindow as AnchoredPopupWindow
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.TimeZone
import java.util.zip.Inflater
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.math.ceil
import kotlin.math.ln

abstract class c_2 {

    abstract fun f(error: Throwable)

    abstract fun g(outcome: Outcome)

    companion object {
        // Reflective handle to setWindowLayoutType, used by q below API 23. It stays null when the
        // lookup failed.
        @JvmField
        var a_3: Method? = null

        @JvmField
        var b = false

        // Reflective handle to the private mOverlapAnchor field, used by p below API 23.
        @JvmField
        var c: Field? = null

        @JvmField
        var d = false

        @JvmStatic
        fun a(s: SpannableStringBuilder, span: Any, start: Int, end: Int) {
            // getSpans returns every span of this class touching the range. Only spans with
            // exactly this start, end and exclusive flag are removed, so repeated calls replace an
            // identical span instead of stacking it.
            val spans = s.getSpans(start, end, span.javaClass)
            for (i in spans) {
                if (s.getSpanStart(i) == start && s.getSpanEnd(i) == end && s.getSpanFlags(i) == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) {
                    s.removeSpan(i)
                }
            }
            s.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        @JvmStatic
        fun b(): String {
            // 14 and 21 are the lengths of the prefix and suffix literals, so a name carrying both
            // becomes "app_" plus the middle part.
            var packageName = AppContextHolder.application.packageName
            // The prefix and suffix are stripped independently, so a name with only one of them
            // loses just that part, and a name with neither is used whole.
            if (packageName.startsWith("kr.co.sysavan.")) {
                packageName = packageName.substring("kr.co.sysavan.".length)
            }
            if (packageName.endsWith("_android_googlemarket")) {
                packageName = packageName.substring(0, packageName.length - 21)
            }
            return "app_$packageName"
        }

        @JvmStatic
        fun c(uri: Uri?): Boolean {
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

        @JvmStatic
        @JvmName("d")
        fun d(activity: Activity, url: String): Result<Unit> {
            // These extras turn the share menu item off and allow instant apps. A null session
            // binder is added when no session extra exists, which on this new intent is always the
            // case.
            val iChromeTab = Intent(Intent.ACTION_VIEW).apply {
                putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", false)
                if (!hasExtra("android.support.customtabs.extra.SESSION")) {
                    putExtras(Bundle().apply { BundleCompat.putBinder(this, "android.support.customtabs.extra.SESSION", null) })
                }
                putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
                putExtras(Bundle())
                putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 2)
            }
            val holder = Holder(iChromeTab, 27)
            val uri = url.toUri()
            // Looked up only to test whether the browser package is installed. When it is, the tab
            // is pinned to that package; otherwise the system picks any handler for the URL.
            val intent = AppContextHolder.application.packageManager.getLaunchIntentForPackage("com.android.chrome")
            val chromeTab = holder.value as Intent
            if (intent != null) {
                chromeTab.setPackage("com.android.chrome")
            }
            // Returns success only when startActivity returns. On a throw the fallback is
            // attempted, its own failure is swallowed, and the original failure is still returned.
            return runCatching {
                chromeTab.data = uri
                ActivityLauncher.startActivity(activity, chromeTab, null)
            }.onFailure {
                // Falls back to the default handler when the tab could not be opened.
                runCatching {
                    f_2.s(url.toUri(), null, false, 7)
                }
            }
        }

        @JvmStatic
        fun r(activity: Activity?, contentId: String) {
            // Falls back to the activity from Globals, and returns without showing anything when
            // neither is available.
            val target = activity ?: Globals.getActivity() ?: return
            QuizDialog(target, DeferredActionTask(
                2, contentId, target) as () -> Unit,
                null).show()
        }

        @JvmStatic
        fun i(jsonStr: String?): PushExtInfo? {
            // A null payload, malformed JSON or any other throw while parsing yields null.
            if (jsonStr == null) return null
            return try {
                val jsonObj = JSONObject(jsonStr)

                // optional
                val boardCnt = jsonObj.optInt("badge_cnt", 0)
                val rmtTitleImgUrl = jsonObj.optString("img_url")
                val rmtTitle = jsonObj.optString("title")
                val rmtMessage = jsonObj.optString("msg", "")
                val campaignId = jsonObj.optString("campaign_id", "")
                val planId = jsonObj.optString("plan_id", "")
                // An absent sent time becomes the current time in epoch seconds, so {"msg":"hi"}
                // yields message hi, badge 0 and a timestamp of now.
                val sentTimeStamp = jsonObj.optLong("sent_time", System.currentTimeMillis() / 1000) // sec
                val pushLang = jsonObj.optString("language", "")
                val showingMode = jsonObj.optString("method", "")
                val maxTimesOfShow = jsonObj.optInt("max_show_cnt", 0)
                val linkedPopupId = jsonObj.optString("linked_popup_event_id_prefix", "")

                PushExtInfo(
                    boardCnt,
                    rmtTitleImgUrl,
                    rmtTitle,
                    rmtMessage,
                    campaignId,
                    planId,
                    sentTimeStamp,
                    pushLang,
                    showingMode,
                    maxTimesOfShow,
                    linkedPopupId
                )
            } catch (ex: Throwable) {
                null
            }
        }

        @JvmStatic
        fun <T> e(initializer: () -> T): Lazy<T> = lazy(initializer)

        /** Puts every pair into the given object. */
        // Yields an event only when the timezone, language and country filters all pass; an absent
        // array passes its filter.
        @JvmStatic
        @Throws(JSONException::class)
        fun h(jRoot: JSONObject): PatcherEvent? {
            val globLang = ContentHelper.language().lowercase()
            val globCountry = ContentHelper.country().uppercase()
            // rawOffset is in milliseconds and ignores daylight saving. A zone of UTC+9 gives
            // 32400, which the timezone array must list as an integer.
            val localTimeZoneOffset = TimeZone.getDefault().rawOffset / 1000
            val checkTimeZone = jRoot.optJSONArray("timezone")?.let { array ->
                val timezoneList = Array(array.length()) { index -> array.get(index) as Int }
                timezoneList.contains(localTimeZoneOffset)
            } ?: true
            val checkLang = jRoot.optJSONArray("language")?.let { array ->
                val languageList = Array(array.length()) { index -> array.get(index) as String }.map { lang -> lang.lowercase() }
                languageList.contains(globLang)
            } ?: true
            val checkCountry = jRoot.optJSONObject("condition")?.let { condition ->
                val restriceCountries = condition.optJSONArray("restricted_country")?.let { array ->
                    Array(array.length()) { index -> array.get(index) as String }.map { country -> country.uppercase() }
                }
                val includedCountries = condition.optJSONArray("allowed_country")?.let { array ->
                    Array(array.length()) { index -> array.get(index) as String }.map { country -> country.uppercase() }
                }
                val restriced = restriceCountries?.contains(globCountry)?:false
                val included = includedCountries?.contains(globCountry)?:true

                // Passes when the country is not restricted and is allowed. A missing restricted
                // list restricts nothing, a missing allowed list allows everything, and a country
                // in both lists fails.
                !(restriced || !included)
            } ?: true

            if (checkTimeZone && checkLang && checkCountry) {
                // Defaults when the condition object or a key is absent: empty check_scheme,
                // installed "not", run_installed_app false and paid "both". They travel as nested
                // pairs and are unpacked below.
                val conditionParams = kotlin.run {
                    var checkScheme = ""
                    var installedFlag = "not"
                    var runInstalledFlag = false
                    var paidFlag = "both"

                    jRoot.optJSONObject("condition")?.let {
                        checkScheme = it.optString("check_scheme", "")
                        installedFlag = it.optString("installed", "not")
                        runInstalledFlag = it.optBoolean("run_installed_app", false)
                        paidFlag = it.optString("paid", "both")
                    }
                    checkScheme to (installedFlag to (runInstalledFlag to paidFlag))
                }
                val (checkScheme, others) = conditionParams
                val (installedFlag, others2) = others
                val (runInstalledFlag, paidFlag) = others2
                // getJSONObject throws JSONException when expose is missing. This call is outside
                // runCatching, so the exception reaches the caller, as declared.
                val exposeParams = jRoot.getJSONObject("expose").run {
                    val typeStr = optString("type").lowercase()
                    // expose type: 1 = times, 2 = period, 3 = until_ok or anything else
                    val exposeType = when (typeStr) {
                        "times" -> 1
                        "period" -> 2
                        "until_ok" -> 3
                        else -> 3
                    }
                    // A missing value defaults to 0, and an absent or unknown type falls back to
                    // 3.
                    val value = optLong("value", 0)
                    exposeType to value
                }
                val (type, value) = exposeParams

                // Inside runCatching, a missing event_id, start_date, end_date or dialog, or a
                // failure in d_2.r, yields null instead of an exception.
                return runCatching {
                    PatcherEvent(
                        jRoot.getString("event_id"),
                        jRoot.getString("start_date"),
                        jRoot.getString("end_date"),
                        jRoot.optString("url", ""),
                        value,
                        jRoot.optBoolean("url_in_app", false),
                        type,
                        jRoot.getJSONObject("dialog").run {
                            d_2.r(this)
                        },
                        checkScheme,
                        installedFlag,
                        paidFlag,
                        runInstalledFlag,
                        false
                    )
                }.getOrNull()
            }
            return null
        }

        @JvmStatic
        fun k(jsonObject: JSONObject, vararg pairs: Pair<String, Any?>) {
            // Pairs are put in order, so a repeated key keeps its last value. A null value removes
            // the key, which is how org.json put behaves.
            for (pair in pairs) {
                jsonObject.put(pair.first, pair.second)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun l(input: InputStream?): String {
            if (input == null) throw IOException("Input stream must not be null")
            // Decodes with the platform default charset. The stream is read to the end but not
            // closed, so closing it is left to the caller.
            val isr: Reader = BufferedReader(InputStreamReader(input))
            val buf = CharArray(1024)
            val sb: StringBuilder = StringBuilder()
            var len: Int
            while (isr.read(buf).also { len = it } != -1) {
                sb.append(buf, 0, len)
            }
            return sb.toString()
        }

        @JvmStatic
        fun n(context: Context, attr: Int): TypedValue? {
            val tv = TypedValue()
            // The true flag follows attribute references to the final value. A theme without the
            // attribute gives null.
            val resolved = context.theme.resolveAttribute(attr, tv, true)
            return if (resolved) tv else null
        }

        /**
         * Fetch an attribute value from the Context's current theme. An exception is thrown if the
         * required attribute is missing.
         *
         * @param attributeId An attribute id for a theme attribute.
         * @param context Used to get the current theme and resources.
         * @param msgNotFound An error message to go with the exception when the attribute is not found.
         * @return The found attribute value data.
         */
        @JvmStatic
        fun o(
            @AttrRes attributeId: Int,
            context: Context,
            msgNotFound: String
        ) : Int {
            val typedValue = n(context, attributeId)
            if (typedValue != null) {
                // Returns the raw data field, whose meaning depends on the attribute's type.
                return typedValue.data
            } else {
                val errorMessage = String.format(
                    "%1\$s requires a value for the %2\$s attribute to be set " +
                            "in your app theme. You can either set the attribute in your theme or update " +
                            "your theme to inherit from Theme.MaterialComponents (or a descendant).",
                    msgNotFound,
                    context.resources.getResourceName(attributeId)
                )

                throw IllegalArgumentException(errorMessage)
            }
        }

        /**
         * Sets whether the popup may overlap its anchor view; older platforms use reflection.
         *
         * @param overlapAnchor true to allow the popup to overlap the anchor
         */
        @JvmStatic
        fun p(popupWindow: AnchoredPopupWindow, overlapAnchor: Boolean) {
            // From API 23 the compat call is used. Below that, the private field is looked up only
            // on the first call and cached in c.
            if (Build.VERSION.SDK_INT >= 23) {
                PopupWindowApi23.setOverlapAnchor(
                    popupWindow, overlapAnchor
                )
            } else {
                if (!d) {
                    try {
                        c = PopupWindow::class.java.getDeclaredField("mOverlapAnchor")
                        c!!.isAccessible = true
                    } catch (e: NoSuchFieldException) {
                        Log.i(
                            "PopupWindowCompatApi21",
                            "Could not fetch mOverlapAnchor field from PopupWindow",
                            e
                        )
                    }
                    // Set even when the lookup threw, so a missing field is never searched for
                    // again and later calls skip the write.
                    d = true
                }
                if (c != null) {
                    try {
                        c!!.set(popupWindow, overlapAnchor)
                    } catch (e: IllegalAccessException) {
                        Log.i(
                            "PopupWindowCompatApi21",
                            "Could not set overlap anchor field in PopupWindow",
                            e
                        )
                    }
                }
            }
        }

        /**
         * Sets the layout type for the window; older platforms use reflection.
         *
         * @param windowLayoutType the layout for the window
         */
        @JvmStatic
        fun q(window: PopupWindow, windowLayoutType: Int) {
            // Follows the same pattern as p, but both the lookup and the call swallow every
            // exception without logging.
            if (Build.VERSION.SDK_INT >= 23) {
                PopupWindowApi23.setWindowLayoutType(
                    window, windowLayoutType
                )
            } else {
                if (!b) {
                    try {
                        a_3 = PopupWindow::class.java.getDeclaredMethod(
                            "setWindowLayoutType", Int::class.javaPrimitiveType
                        )
                        a_3!!.isAccessible = true
                    } catch (e: Exception) {
                    }
                    b = true
                }
                if (a_3 != null) {
                    try {
                        a_3!!.invoke(window, windowLayoutType)
                    } catch (ignored: Exception) {
                    }
                }
            }
        }

        @JvmStatic
        fun t(index: Int, size: Int)  {
            // Valid indices run from 0 to size - 1. A negative index is reported first, even when
            // size is also negative.
            if (index < 0 || index >= size) {
                val desc: String
                if (index < 0) {
                    desc = d_2.D(
                        "%s (%s) must not be negative",
                        "index", index)
                } else if (size < 0) {
                    // A negative size with a non-negative index is an argument error, not an index
                    // error.
                    throw IllegalArgumentException(com.google.android.gms.internal.ads.f_2.j(size, "negative size: "))
                } else { // index >= size
                    // t(5, 5) lands here and builds the message from this template with index 5
                    // and size 5.
                    desc = d_2.D(
                        "%s (%s) must be less than size (%s)",
                        "index", index, size)
                }
                throw IndexOutOfBoundsException(desc)
            }
        }

        @JvmStatic
        fun u(start: Int, end: Int, size: Int)  {
            // A valid range satisfies 0 ≤ start ≤ end ≤ size, so end may equal size, unlike the
            // index in t.
            if (start < 0 || end < start || end > size) {
                val desc: String = when {
                    // A bad start is reported before a bad end. u(2, 1, 5) has both ends within
                    // size, so it falls to the last branch about ordering.
                    start < 0 || start > size -> {
                        v(
                            start,
                            size, "start index"
                        )
                    }
                    end < 0 || end > size -> {
                        v(
                            end,
                            size, "end index"
                        )
                    }
                    else -> {
                        d_2.D(
                            "end index (%s) must not be less than start index (%s)",
                            end, start)
                    }
                }
                throw IndexOutOfBoundsException(desc)
            }
        }

        @JvmStatic
        fun v(index: Int, size: Int, desc: String): String {
            // Returns the message instead of throwing, except when size is negative. A negative
            // index is reported ahead of a negative size.
            return if (index < 0) {
                d_2.D("%s (%s) must not be negative", desc, index)
            } else if (size < 0) {
                throw IllegalArgumentException(com.google.android.gms.internal.ads.f_2.j(size, "negative size: "))
            } else { // index > size
                d_2.D("%s (%s) must not be greater than size (%s)", desc, index, size)
            }
        }
    }
}
