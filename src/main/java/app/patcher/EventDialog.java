/*
 * Holds the content of an event popup, which is either an alert with a title, message and two
 * button labels, or an image popup with a downloadable image and two tap areas. The constructor
 * takes a defaultsMask and swaps each flagged argument for its default before validating and
 * storing it. After construction all fields are final. equals, hashCode and toString cover all
 * eight fields.
 */
package app.patcher;

import android.graphics.Rect;

import r4.r_2;

import kotlin.jvm.internal.Intrinsics;

public final class EventDialog {
    /**
     * 1 = Alert
     * 2 = Image
     */
    public final int type;
    public final String title;
    public final String message;
    public final String okButton;
    public final String closeButton;
    public final DownloadElement imageDownloadElement;
    public final Rect imageOk;
    public final Rect imageClose;

    // bits of defaultsMask select the default value ("" or null) for the matching argument
    public EventDialog(int type, String title, String message, String okButton, String closeButton,
                       DownloadElement imageDownloadElement, Rect imageOk, Rect imageClose, int defaultsMask) {
        // Bit 0x02 selects the title, 0x04 the message, 0x08 the OK label and 0x10 the close
        // label; each of these becomes "". Bits 0x20, 0x40 and 0x80 null the image element and the
        // two rects. Example: a mask of 0x22 blanks the title and drops the image element, and
        // every other argument passes through unchanged. Bit 0x01 is never tested, so type always
        // comes from the argument.
        if ((defaultsMask & 2) != 0) {
            title = "";
        }
        if ((defaultsMask & 4) != 0) {
            message = "";
        }
        if ((defaultsMask & 8) != 0) {
            okButton = "";
        }
        if ((defaultsMask & 0x10) != 0) {
            closeButton = "";
        }
        r_2.i(type, "type");
        // These checks run after the mask is applied. A caller can therefore pass null for any
        // string whose bit is set, because it has already been replaced with "".
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(okButton, "okBtn");
        Intrinsics.checkNotNullParameter(closeButton, "closeBtn");
        // The image element and both rects are never null-checked, so they stay nullable whether
        // or not their bits are set.
        DownloadElement downloadElement = (defaultsMask & 0x20) != 0 ? null : imageDownloadElement;
        Rect okRect = (defaultsMask & 0x40) != 0 ? null : imageOk;
        Rect closeRect = (defaultsMask & 0x80) != 0 ? null : imageClose;
        this.type = type;
        this.title = title;
        this.message = message;
        this.okButton = okButton;
        this.closeButton = closeButton;
        this.imageDownloadElement = downloadElement;
        this.imageOk = okRect;
        this.imageClose = closeRect;
    }

    /**
     * Strings are compared with equals directly because the constructor guarantees they are
     * non-null. The three nullable fields use areEqual, which treats two nulls as equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventDialog)) {
            return false;
        }
        EventDialog eventDialog = (EventDialog) obj;
        if (this.type != eventDialog.type) {
            return false;
        }
        if (!this.title.equals(eventDialog.title)) {
            return false;
        }
        if (!this.message.equals(eventDialog.message)) {
            return false;
        }
        if (!this.okButton.equals(eventDialog.okButton)) {
            return false;
        }
        if (!this.closeButton.equals(eventDialog.closeButton)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageDownloadElement, eventDialog.imageDownloadElement)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageOk, eventDialog.imageOk)) {
            return false;
        }
        return Intrinsics.areEqual(this.imageClose, eventDialog.imageClose);
    }

    public final int hashCode() {
        // Each nullable field adds 0 when it is null, so a missing image or rect still yields a
        // stable hash.
        int result = com.google.android.gms.internal.ads.f_2.h(com.google.android.gms.internal.ads.f_2.h(com.google.android.gms.internal.ads.f_2.h(com.google.android.gms.internal.ads.f_2.h(v.f_2.c(this.type) * 31, 31, this.title), 31, this.message), 31, this.okButton), 31, this.closeButton);
        DownloadElement imageDownloadElement = this.imageDownloadElement;
        int hashCode = (result + (imageDownloadElement == null ? 0 : imageDownloadElement.hashCode())) * 31;
        Rect imageOk = this.imageOk;
        int hashCode2 = (hashCode + (imageOk == null ? 0 : imageOk.hashCode())) * 31;
        Rect imageClose = this.imageClose;
        return hashCode2 + (imageClose != null ? imageClose.hashCode() : 0);
    }

    public final String toString() {
        int type = this.type;
        // Only 1 and 2 have names; any other type value prints as "null".
        String typeName = type != 1 ? type != 2 ? "null" : "Image" : "Alert";
        String title = this.title;
        String message = this.message;
        String okButton = this.okButton;
        String closeButton = this.closeButton;
        DownloadElement imageDownloadElement = this.imageDownloadElement;
        Rect imageOk = this.imageOk;
        Rect imageClose = this.imageClose;
        StringBuilder sb = new StringBuilder("EventDialog(type=");
        sb.append(typeName);
        sb.append(", title=");
        sb.append(title);
        sb.append(", message=");
        sb.append(message);
        sb.append(", okBtn=");
        sb.append(okButton);
        sb.append(", closeBtn=");
        sb.append(closeButton);
        sb.append(", imageDownloadElement=");
        sb.append(imageDownloadElement);
        sb.append(", imageOk=");
        sb.append(imageOk);
        sb.append(", imageClose=");
        sb.append(imageClose);
        sb.append(")");
        return sb.toString();
    }
}
