/*
 * An immutable record of one scheduled local notification that round-trips through JSONObject.
 * toJson writes the fire time as a GMT timestamp through a shared formatter, and fromJson parses
 * it back into a Calendar. The instant is kept, but the Calendar uses the default zone.
 */
package app.push;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

import com.bumptech.glide.c_2;

public final class LocalPushInfo {
   public static final SimpleDateFormat DATE_FORMAT;
   public final int reqCode;
   public final Calendar fireTime;
   public final String message;
   public final String data;
   public final String pictureUri;
   public final String title;
   public final boolean silentMode;
   public final int notiId;

   static {
      // The timestamp has second resolution, so any milliseconds in fireTime are lost on a round
      // trip.
      SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
      format.setTimeZone(TimeZone.getTimeZone("GMT"));
      DATE_FORMAT = format;
   }

   public LocalPushInfo(final int reqCode, final Calendar fireTime, final String msg, final String data, final String pictureUri, final String title, final boolean silentMode, final int notiId) {
      // fireTime is the only reference argument that is not null-checked.
      Intrinsics.checkNotNullParameter(msg, "msg");
      Intrinsics.checkNotNullParameter(data, "data");
      Intrinsics.checkNotNullParameter(pictureUri, "pictureUri");
      Intrinsics.checkNotNullParameter(title, "title");
      this.reqCode = reqCode;
      this.fireTime = fireTime;
      this.message = msg;
      this.data = data;
      this.pictureUri = pictureUri;
      this.title = title;
      this.silentMode = silentMode;
      this.notiId = notiId;
   }

   public final JSONObject toJson() {
      JSONObject json = new JSONObject();
      String fireTimeText;
      // SimpleDateFormat is not thread-safe, so every format and parse locks the one shared
      // instance.
      synchronized (DATE_FORMAT) {
         // A null fireTime throws NullPointerException here.
         fireTimeText = DATE_FORMAT.format(this.fireTime.getTime());
      }
      // Keys are lower case and some differ from the field names: message is stored under msg and
      // pictureUri under picturepath. fromJson reads the same keys.
      c_2.k(json, new kotlin.Pair[]{new kotlin.Pair("reqcode", this.reqCode), new kotlin.Pair("firetime", fireTimeText), new kotlin.Pair("msg", this.message), new kotlin.Pair("data", this.data), new kotlin.Pair("picturepath", this.pictureUri), new kotlin.Pair("silentmode", this.silentMode), new kotlin.Pair("noti_id", this.notiId), new kotlin.Pair("title", this.title)});
      return json;
   }

   /**
    * Reads back what toJson wrote (the fire time is GMT).
    */
   public static LocalPushInfo fromJson(JSONObject json) throws java.text.ParseException, org.json.JSONException {
      Calendar fireTime = Calendar.getInstance();
      synchronized (DATE_FORMAT) {
         fireTime.setTime(DATE_FORMAT.parse(json.getString("firetime")));
      }
      // reqcode, firetime, msg and noti_id are required and throw JSONException when absent. data,
      // picturepath and title fall back to empty strings, and silentmode falls back to false.
      return new LocalPushInfo(json.getInt("reqcode"), fireTime, json.getString("msg"), json.optString("data"), json.optString("picturepath"), json.optString("title"), json.optBoolean("silentmode"), json.getInt("noti_id"));
   }
}
