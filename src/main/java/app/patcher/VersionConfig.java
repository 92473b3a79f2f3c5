/*
 * Holds the parsed version configuration: app version number, force-update flag, notice text, the
 * download element for the list data, and the event list. equals and hashCode cover all five
 * fields. The getters at the end return the same values under the names used when the version file
 * is read. equals and hashCode dereference listDataConfig, appInfoNotice and eventList, which the
 * constructor does not null-check.
 */
package app.patcher;

import java.util.ArrayList;

public final class VersionConfig {
    public final DownloadElement listDataConfig;
    public final double appInfoVer;
    public final boolean appInfoForceUpdate;
    public final String appInfoNotice;
    /**
     * The event list is held directly, not copied, so later changes to the passed list show up in
     * this object's equals, hashCode and toString.
     */
    public final ArrayList<PatcherEvent> eventList;

    public VersionConfig(DownloadElement listDataConfig, double appInfoVer, boolean appInfoForceUpdate, String appInfoNotice, ArrayList<PatcherEvent> eventList) {
        this.listDataConfig = listDataConfig;
        this.appInfoVer = appInfoVer;
        this.appInfoForceUpdate = appInfoForceUpdate;
        this.appInfoNotice = appInfoNotice;
        this.eventList = eventList;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VersionConfig)) {
            return false;
        }
        VersionConfig versionConfig = (VersionConfig) obj;
        if (!this.listDataConfig.equals(versionConfig.listDataConfig)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        // This keeps equals consistent with the doubleToLongBits hash below.
        if (Double.compare(this.appInfoVer, versionConfig.appInfoVer) != 0) {
            return false;
        }
        if (this.appInfoForceUpdate != versionConfig.appInfoForceUpdate) {
            return false;
        }
        if (!this.appInfoNotice.equals(versionConfig.appInfoNotice)) {
            return false;
        }
        return this.eventList.equals(versionConfig.eventList);
    }

    public final int hashCode() {
        int hashCode = this.listDataConfig.hashCode() * 31;
        long doubleToLongBits = Double.doubleToLongBits(this.appInfoVer);
        int result = com.google.android.gms.internal.ads.f_2.h(((hashCode + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)))) * 31 + (this.appInfoForceUpdate ? 1 : 0)) * 31, 31, this.appInfoNotice);
        // The event list's hash is added last, after appInfoNotice has been folded in, with no
        // further multiplication by 31.
        return this.eventList.hashCode() + result;
    }

    public final String toString() {
        DownloadElement downloadElement = this.listDataConfig;
        double appInfoVer = this.appInfoVer;
        boolean appInfoForceUpdate = this.appInfoForceUpdate;
        String appInfoNotice = this.appInfoNotice;
        ArrayList eventList = this.eventList;
        StringBuilder sb = new StringBuilder("VersionConfig(listDataConfig=");
        sb.append(downloadElement);
        sb.append(", appInfoVer=");
        sb.append(appInfoVer);
        sb.append(", appInfoForceUpdate=");
        sb.append(appInfoForceUpdate);
        sb.append(", appInfoNotice=");
        sb.append(appInfoNotice);
        sb.append(", eventList=");
        sb.append(eventList);
        sb.append(")");
        return sb.toString();
    }

    // The names PatchManager reads the version file by.
    public final double getVersion() {
        return appInfoVer;
    }

    public final String getMessage() {
        return appInfoNotice;
    }

    public final boolean getForceUpdate() {
        return appInfoForceUpdate;
    }

    public final DownloadElement getListFile() {
        return listDataConfig;
    }
}
