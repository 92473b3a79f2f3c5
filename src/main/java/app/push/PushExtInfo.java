/*
 * An immutable value class carrying the extended fields of one push message: a badge count, image,
 * title and text, campaign and plan ids, send time, language, method, a display limit and a popup
 * event id prefix. equals compares all eleven fields, and hashCode combines them in the same order
 * with multiplier 31. toString prints snake_case names under the label SSPushExtInfo. A second
 * constructor takes only the image, title, message and an optional campaign id, and fills in the
 * rest with defaults.
 */
package app.push;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.internal.ads.f_2;

public final class PushExtInfo {
   public final int badgeCount;
   public final String imgUrl;
   public final String title;
   public final String msg;
   public final String campaignId;
   public final String planId;
   public final long sentTime;
   public final String language;
   public final String method;
   public final int maxShowCount;
   public final String linkedPopupEventIdPrefix;

   /**
    * All eight strings must be non-null. The names in the checks are the snake_case keys, so a
    * null imgUrl is reported as img_url.
    */
   public PushExtInfo(final int badgeCount, final String imgUrl, final String title, final String msg, final String campaignId, final String planId, final long sentTime, final String language, final String method, final int maxShowCount, final String linkedPopupEventIdPrefix) {
      Intrinsics.checkNotNullParameter(imgUrl, "img_url");
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(msg, "msg");
      Intrinsics.checkNotNullParameter(campaignId, "campaign_id");
      Intrinsics.checkNotNullParameter(planId, "plan_id");
      Intrinsics.checkNotNullParameter(language, "language");
      Intrinsics.checkNotNullParameter(method, "method");
      Intrinsics.checkNotNullParameter(linkedPopupEventIdPrefix, "linkedPopupEventIdPrefix");
      this.badgeCount = badgeCount;
      this.imgUrl = imgUrl;
      this.title = title;
      this.msg = msg;
      this.campaignId = campaignId;
      this.planId = planId;
      this.sentTime = sentTime;
      this.language = language;
      this.method = method;
      this.maxShowCount = maxShowCount;
      this.linkedPopupEventIdPrefix = linkedPopupEventIdPrefix;
   }

   @Override
   public final boolean equals(final Object other) {
      // The same reference returns true at once and a non-PushExtInfo returns false; otherwise the
      // first field that differs ends the comparison.
      if (this != other) {
         if (other instanceof PushExtInfo) {
            PushExtInfo info = (PushExtInfo)other;
            if (this.badgeCount != info.badgeCount) {
               return false;
            }

            if (!Intrinsics.areEqual(this.imgUrl, info.imgUrl)) {
               return false;
            }

            if (!Intrinsics.areEqual(this.title, info.title)) {
               return false;
            }

            if (!Intrinsics.areEqual(this.msg, info.msg)) {
               return false;
            }

            if (!Intrinsics.areEqual(this.campaignId, info.campaignId)) {
               return false;
            }

            if (!Intrinsics.areEqual(this.planId, info.planId)) {
               return false;
            }

            if (this.sentTime != info.sentTime) {
               return false;
            }

            if (!Intrinsics.areEqual(this.language, info.language)) {
               return false;
            }

            if (!Intrinsics.areEqual(this.method, info.method)) {
               return false;
            }

            if (this.maxShowCount != info.maxShowCount) {
               return false;
            }

            if (!Intrinsics.areEqual(this.linkedPopupEventIdPrefix, info.linkedPopupEventIdPrefix)) {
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
      int badge = this.badgeCount;
      int head = f_2.h(f_2.h(f_2.h(f_2.h(f_2.h(badge * 31, 31, this.imgUrl), 31, this.title), 31, this.msg), 31, this.campaignId), 31, this.planId);
      // The long sentTime is folded to an int by xoring its high and low halves, as Long.hashCode
      // does; for example, 1L<<32 folds to 1.
      long sent = this.sentTime;
      // maxShowCount is added as a raw int, and linkedPopupEventIdPrefix.hashCode is called
      // directly, relying on the constructor's null check.
      return (f_2.h(f_2.h((head + (int)(sent ^ sent >>> 32)) * 31, 31, this.language), 31, this.method) + this.maxShowCount) * 31 + this.linkedPopupEventIdPrefix.hashCode();
   }

   @Override
   public final String toString() {
      return "SSPushExtInfo(badge_cnt=" + this.badgeCount + ", img_url=" + this.imgUrl + ", title=" + this.title + ", msg=" + this.msg + ", campaign_id=" + this.campaignId + ", plan_id=" + this.planId + ", sent_time=" + this.sentTime + ", language=" + this.language + ", method=" + this.method + ", max_show_cnt=" + this.maxShowCount + ", linkedPopupEventIdPrefix=" + this.linkedPopupEventIdPrefix + ")";
   }

   // Bit 0x10 of mask means campaignId was omitted and defaults to "".
   public PushExtInfo(String imgUrl, String title, String msg, int mask, String campaignId) {
      // Example: with mask 0x10 the campaign id becomes "" whatever was passed, and with mask 0 it
      // is kept, so a null value then fails the non-null check. Badge, sent time and max count
      // become 0, and planId, language, method and prefix become "".
      this(0, imgUrl, title, msg, (mask & 0x10) != 0 ? "" : campaignId, "", 0L, "", "", 0, "");
   }
}
