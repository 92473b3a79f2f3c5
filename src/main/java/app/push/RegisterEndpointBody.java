/*
 * An immutable request body for one device's push registration. It holds the CMS id, method,
 * locale, timezone, token, device and app details, consent and membership flags, status, a user id
 * and a registration token. equals and hashCode cover all eighteen fields, toString prints them,
 * and toJson maps each one to a snake_case key. A fixed SDK version of 2 appears in hashCode,
 * toString and the JSON without being stored in any field.
 */
package app.push;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.internal.ads.f_2;

public final class RegisterEndpointBody {
   public final String cmsId;
   public final String method;
   public final String language;
   public final String country;
   public final int timezone;
   public final String token;
   public final String deviceId;
   public final String appVersion;
   public final String deviceModel;
   public final String osVersion;
   public final String packageName;
   public final boolean isAdAllowed;
   public final boolean isTester;
   public final boolean isPaidUser;
   public final String status;
   public final long pUserId;
   public final boolean updateSessionTime;
   public final String rgToken;

   /**
    * Only cmsId, method, language, country, token, deviceId and osVersion are null-checked; the
    * other five strings are stored as given.
    */
   public RegisterEndpointBody(final String cmsId, final String method, final String language, final String country, final int timezone, final String token, final String deviceId, final String appVersion, final String deviceModel, final String osVersion, final String packageName, final boolean isAdAllowed, final boolean isTester, final boolean isPaidUser, final String status, final long pUserId, final boolean updateSessionTime, final String rgToken) {
      Intrinsics.checkNotNullParameter(cmsId, "cmsId");
      Intrinsics.checkNotNullParameter(method, "method");
      Intrinsics.checkNotNullParameter(language, "language");
      Intrinsics.checkNotNullParameter(country, "country");
      Intrinsics.checkNotNullParameter(token, "token");
      Intrinsics.checkNotNullParameter(deviceId, "deviceId");
      Intrinsics.checkNotNullParameter(osVersion, "osVersion");
      this.cmsId = cmsId;
      this.method = method;
      this.language = language;
      this.country = country;
      this.timezone = timezone;
      this.token = token;
      this.deviceId = deviceId;
      this.appVersion = appVersion;
      this.deviceModel = deviceModel;
      this.osVersion = osVersion;
      this.packageName = packageName;
      this.isAdAllowed = isAdAllowed;
      this.isTester = isTester;
      this.isPaidUser = isPaidUser;
      this.status = status;
      this.pUserId = pUserId;
      this.updateSessionTime = updateSessionTime;
      this.rgToken = rgToken;
   }

   @Override
   public final boolean equals(final Object other) {
      // The same reference returns true and a foreign type returns false; otherwise the first
      // mismatching field, in declaration order, ends the check.
      if (this != other) {
         if (other instanceof RegisterEndpointBody) {
            RegisterEndpointBody body = (RegisterEndpointBody)other;
            if (!Intrinsics.areEqual(this.cmsId, body.cmsId)) {
               return false;
            }

            if (!Intrinsics.areEqual(this.method, body.method)) {
               return false;
            }

            if (!Intrinsics.areEqual(this.language, body.language)) {
               return false;
            }

            if (!Intrinsics.areEqual(this.country, body.country)) {
               return false;
            }

            if (this.timezone != body.timezone) {
               return false;
            }

            if (!Intrinsics.areEqual(this.token, body.token)) {
               return false;
            }

            if (!Intrinsics.areEqual(this.deviceId, body.deviceId)) {
               return false;
            }

            // appVersion, deviceModel, packageName, status and rgToken may be null and are
            // compared null-safely.
            if (!Intrinsics.areEqual(this.appVersion, body.appVersion)) {
               return false;
            }

            if (!Intrinsics.areEqual(this.deviceModel, body.deviceModel)) {
               return false;
            }

            if (!Intrinsics.areEqual(this.osVersion, body.osVersion)) {
               return false;
            }

            if (!Intrinsics.areEqual(this.packageName, body.packageName)) {
               return false;
            }

            if (this.isAdAllowed != body.isAdAllowed) {
               return false;
            }

            if (this.isTester != body.isTester) {
               return false;
            }

            if (this.isPaidUser != body.isPaidUser) {
               return false;
            }

            if (!Intrinsics.areEqual(this.status, body.status)) {
               return false;
            }

            if (this.pUserId != body.pUserId) {
               return false;
            }

            if (this.updateSessionTime != body.updateSessionTime) {
               return false;
            }

            if (!Intrinsics.areEqual(this.rgToken, body.rgToken)) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // cmsId.hashCode is called directly, relying on the constructor's check, and timezone is
      // added as a raw int before the next multiply.
      int base = f_2.h(f_2.h(f_2.h(this.cmsId.hashCode() * 31, 31, this.method), 31, this.language), 31, this.country) + this.timezone;
      int fields = f_2.h(f_2.h(f_2.h(f_2.h(f_2.h(base * 31, 31, this.token), 31, this.deviceId), 31, this.appVersion), 31, this.deviceModel), 31, this.osVersion);
      // A null packageName adds 0. The literal 2 takes the same place that sdkVersion=2 holds in
      // toString, between packageName and the booleans.
      int result = (((this.packageName == null ? 0 : this.packageName.hashCode()) + fields) * 31 + 2) * 31;
      // Each boolean adds 1 for true and 0 for false before the result is multiplied by 31.
      result = (result + (this.isAdAllowed ? 1 : 0)) * 31;
      result = (result + (this.isTester ? 1 : 0)) * 31;
      result = f_2.h((result + (this.isPaidUser ? 1 : 0)) * 31, 31, this.status);
      long userId = this.pUserId;
      // pUserId folds its high and low 32 bits by xor, as Long.hashCode does, and
      // updateSessionTime adds 0 or 1.
      result = ((result + (int)(userId ^ userId >>> 32)) * 31 + (this.updateSessionTime ? 1 : 0)) * 31;
      // A null rgToken adds 0 to the final sum.
      return (this.rgToken == null ? 0 : this.rgToken.hashCode()) + result;
   }

   @Override
   public final String toString() {
      // Field names print in camelCase, with sdkVersion=2 inserted between packageName and
      // isAdAllowed, matching the order used by hashCode.
      return "RegisterEndpointBody(cmsId=" + this.cmsId + ", method=" + this.method + ", language=" + this.language + ", country=" + this.country + ", timezone=" + this.timezone + ", token=" + this.token + ", deviceId=" + this.deviceId + ", appVersion=" + this.appVersion + ", deviceModel=" + this.deviceModel + ", osVersion=" + this.osVersion + ", packageName=" + this.packageName + ", sdkVersion=" + 2 + ", isAdAllowed=" + this.isAdAllowed + ", isTester=" + this.isTester + ", isPaidUser=" + this.isPaidUser + ", status=" + this.status + ", pUserId=" + this.pUserId + ", updateSessionTime=" + this.updateSessionTime + ", rgToken=" + this.rgToken + ")";
   }

   public final JSONObject toJson() throws JSONException {
      JSONObject json = new JSONObject();
      // Keys are snake_case, and some differ from the field names: packageName goes to
      // bundle_or_pkg, isPaidUser to ss_paid, pUserId to puser_id and osVersion to os_ver.
      json.put("cmsid", this.cmsId);
      json.put("method", this.method);
      json.put("language", this.language);
      json.put("country", this.country);
      json.put("timezone", this.timezone);
      json.put("token", this.token);
      json.put("device_id", this.deviceId);
      // JSONObject.put with a null value removes the key, so a null appVersion, deviceModel,
      // packageName, status or rgToken is left out of the output rather than written as JSON null.
      json.put("app_ver", this.appVersion);
      json.put("device_model", this.deviceModel);
      json.put("os_ver", this.osVersion);
      json.put("bundle_or_pkg", this.packageName);
      // sdk_ver is always the integer 2; no field holds it.
      json.put("sdk_ver", 2);
      json.put("is_ad_allowed", this.isAdAllowed);
      json.put("is_tester", this.isTester);
      json.put("ss_paid", this.isPaidUser);
      json.put("status", this.status);
      json.put("puser_id", this.pUserId);
      json.put("update_session_time", this.updateSessionTime);
      // rgToken goes last, under rg_token; when it is null the key is simply absent.
      json.put("rg_token", this.rgToken);
      return json;
   }
}
