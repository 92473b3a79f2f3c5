/*
 * Process-wide access to one SharedPreferences file, held in a kotlin.Lazy built from
 * PrefsLambda.variant5, together with typed keys for the push settings. It offers synchronized
 * getters and putIfChanged overloads, which write a value only when it differs from the stored one
 * and report whether they wrote. The static methods lock the class object and the instance methods
 * lock INSTANCE, so the two groups do not exclude each other. Writes use apply, so they reach disk
 * in the background while later reads in the process already see them.
 */
package app.push;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;

import com.bumptech.glide.c_2;

public final class PushPrefs {
   public static final PushPrefs INSTANCE;
   public static final PushPrefKey<Boolean> pushEnabledKey;
   public static final PushPrefKey<Boolean> paidUserKey;
   public static final PushPrefKey<String> campaignIdKey;
   public static final PushPrefKey<Long> lastSyncTimeKey;
   public static final PushPrefKey<Long> lastFullSyncTimeKey;
   public static final PushPrefKey<Boolean> isAdAllowedKey;
   public static final PushPrefKey<Long> adAllowedConfirmTimestampKey;
   public static final PushPrefKey<Long> pinkfongUserIdKey;
   public static final PushPrefKey<String> membershipRgTokenKey;
   public static final kotlin.Lazy prefs;

   static {
      INSTANCE = new PushPrefs();
      Class booleanClass = Boolean.class;
      // Each key is built from its stored preference name and the KClass of its value type.
      pushEnabledKey = new PushPrefKey<>("push_enabled", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(booleanClass));
      paidUserKey = new PushPrefKey<>("paid_user", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(booleanClass));
      // Under the name campaign_id_int the value is typed as String.
      campaignIdKey = new PushPrefKey<>("campaign_id_int", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(String.class));
      Class longClass = Long.class;
      lastSyncTimeKey = new PushPrefKey<>("last_sync_time", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(longClass));
      lastFullSyncTimeKey = new PushPrefKey<>("last_full_sync_time", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(longClass));
      isAdAllowedKey = new PushPrefKey<>("is_ad_allowed", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(booleanClass));
      adAllowedConfirmTimestampKey = new PushPrefKey<>("ad_allowed_confirm_timestamp", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(longClass));
      pinkfongUserIdKey = new PushPrefKey<>("pinkfong_user_id", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(longClass));
      membershipRgTokenKey = new PushPrefKey<>("membership_rg_token", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(String.class));
      prefs = c_2.e(PrefsLambda.variant5);
   }

   public static final synchronized String getString(String key) {
      // The null branch turns any null from getString into "", so callers never receive null.
      String value = getPrefs().getString(key, "");
      if (value == null) {
         value = "";
      }

      return value;
   }

   public static SharedPreferences getPrefs() {
      return (SharedPreferences)prefs.getValue();
   }

   // Writes only when the stored value differs; returns whether it was written.
   public static final synchronized boolean putIfChanged(String key, String value) {
      Intrinsics.checkNotNullParameter(value, "value");
      // The fallback is "NOT" followed by the value; it is longer than the value and so can never
      // equal it, which makes a missing key count as changed. For the value "abc" the fallback is
      // "NOTabc".
      StringBuilder missing = new StringBuilder("NOT");
      missing.append(value);
      if (!Intrinsics.areEqual(getPrefs().getString(key, missing.toString()), value)) {
         SharedPreferences preferences = getPrefs();
         Intrinsics.checkNotNullExpressionValue(preferences, "prefs");
         SharedPreferences.Editor editor = preferences.edit();
         Intrinsics.checkNotNullExpressionValue(editor, "editor");
         editor.putString(key, value);
         editor.apply();
         return true;
      } else {
         return false;
      }
   }

   public final synchronized boolean getBoolean(String key, boolean defValue) {
      boolean value = getPrefs().getBoolean(key, defValue);
      return value;
   }

   public final synchronized float getFloat(String key, float defValue) {
      float value = getPrefs().getFloat(key, defValue);
      return value;
   }

   /**
    * The default comes first and the key second, the reverse of getBoolean and getFloat.
    */
   public final synchronized long getLong(long defValue, String key) {
      long value = getPrefs().getLong(key, defValue);
      return value;
   }

   public final synchronized boolean putIfChanged(String key, boolean value) {
      // Reading with !value as the fallback makes an absent key look different. For example,
      // putIfChanged(key, true) on an empty file writes and returns true.
      if (getPrefs().getBoolean(key, !value) != value) {
         SharedPreferences preferences = getPrefs();
         Intrinsics.checkNotNullExpressionValue(preferences, "prefs");
         SharedPreferences.Editor editor = preferences.edit();
         Intrinsics.checkNotNullExpressionValue(editor, "editor");
         editor.putBoolean(key, value);
         editor.apply();
         return true;
      } else {
         return false;
      }
   }

   public final synchronized boolean putIfChanged(int value, String key) {
      // The fallback value + 1 makes a missing key differ; for Integer.MAX_VALUE it wraps to
      // MIN_VALUE, which still differs.
      if (getPrefs().getInt(key, value + 1) != value) {
         SharedPreferences preferences = getPrefs();
         Intrinsics.checkNotNullExpressionValue(preferences, "prefs");
         SharedPreferences.Editor editor = preferences.edit();
         Intrinsics.checkNotNullExpressionValue(editor, "editor");
         editor.putInt(key, value);
         editor.apply();
         return true;
      } else {
         return false;
      }
   }

   public final synchronized boolean putIfChanged(long value, String key) {
      // This uses the same scheme with 1L + value; Long.MAX_VALUE wraps to Long.MIN_VALUE, which
      // still differs from the value.
      if (getPrefs().getLong(key, 1L + value) != value) {
         SharedPreferences preferences = getPrefs();
         Intrinsics.checkNotNullExpressionValue(preferences, "prefs");
         SharedPreferences.Editor editor = preferences.edit();
         Intrinsics.checkNotNullExpressionValue(editor, "editor");
         editor.putLong(key, value);
         editor.apply();
         return true;
      } else {
         return false;
      }
   }
}
