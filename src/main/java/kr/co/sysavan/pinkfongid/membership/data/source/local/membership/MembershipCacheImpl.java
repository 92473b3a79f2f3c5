/*
 * Caches the owned items as a JSON list, and also stores a registration token and a token hash,
 * all in the shared Storage. loadOwnedItems returns items only while the offline expiry date, kept
 * in epoch seconds, lies in the future. Otherwise it deletes the stored list and returns null.
 * Unparsable JSON also clears the list, and a list that filtering shrank is written back. Since
 * saveOwnedItems leaves the expiry date alone, setOfflineExpiresDate must also be called before a
 * later load can return anything.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.local.membership;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kr.co.sysavan.pinkfongid.membership.data.OwnedItem;
import kr.co.sysavan.pinkfongid.membership.data.OwnedItemKt;
import kr.co.sysavan.pinkfongid.membership.data.source.local.PreferenceStorage;
import kr.co.sysavan.pinkfongid.membership.data.source.local.Storage;
import kr.co.sysavan.sscore.LogHelper;
import kr.co.sysavan.sscore.LogLevel;
import kr.co.sysavan.sscore.TaggedLogger;

public final class MembershipCacheImpl implements MembershipCache {

    public static final String OWNED_ITEM = "owned_item_v2";

    public static final String RG_TOKEN = "rg_token_v2";

    public static final String TOKEN_HASH = "token_hash_v2";

    /**
     * This key matches the one PreferenceStorage uses, but the expiry date is read and written
     * through the storage's dedicated methods, not through this constant.
     */
    public static final String OFFLINE_EXPIRES_DATE = "offline_expires_date_v2";

    private final Storage storage;

    private final Gson gson;

    public static final Companion Companion = new Companion();

    public MembershipCacheImpl(PreferenceStorage storage) {
        this.storage = storage;
        this.gson = new Gson();
    }

    /**
     * Returns null when the data is expired, missing or unreadable, and otherwise returns the
     * filtered list, which may be empty. For example, a stored expiry of 5000 checked when the
     * clock reads 6000 seconds wipes the list and returns null.
     */
    public final ArrayList<OwnedItem> loadOwnedItems() {
        long offlineExpiresDate = storage.getOfflineExpiresDate();
        boolean expired;
        // -1 is the default for a date that was never set, so an unset date counts as expired.
        if (offlineExpiresDate == -1) {
            expired = true;
            try {
                LogLevel level = TaggedLogger.defaultLevel;
                // Any Throwable thrown while logging is caught, and the result of createFailure is
                // discarded, so a logging error cannot interrupt the load.
                LogHelper.getLogger("Membership").debug("[Is expired owned] null", null);
            } catch (Throwable e) {
                kotlin.ResultKt.createFailure(e);
            }
        } else {
            // the expiry date is stored in epoch seconds
            expired = offlineExpiresDate < System.currentTimeMillis() / 1000;
            try {
                LogLevel level = TaggedLogger.defaultLevel;
                LogHelper.getLogger("Membership").debug("[Is expired owned] owned item is expired? " + expired, null);
            } catch (Throwable e) {
                kotlin.ResultKt.createFailure(e);
            }
        }

        if (expired) {
            // Clearing the list on expiry stops stale items from coming back if the expiry date is
            // later extended.
            storage.putString2(OWNED_ITEM, null);
            return null;
        }

        String itemJsonString = storage.getString(OWNED_ITEM);
        if (itemJsonString == null) {
            try {
                LogLevel level = TaggedLogger.defaultLevel;
                LogHelper.getLogger("Membership").debug("[Local owned item] is null", null);
            } catch (Throwable e) {
                kotlin.ResultKt.createFailure(e);
            }
            return null;
        }

        // The parameterized type makes Gson build OwnedItem elements instead of generic maps.
        Type[] typeArguments = {OwnedItem.class};
        Type listType = TypeToken.getParameterized(List.class, typeArguments).getType();

        List<OwnedItem> items;

        try {
            items = (List<OwnedItem>) gson.fromJson(itemJsonString, listType);

            try {
                LogLevel level = TaggedLogger.defaultLevel;
                LogHelper.getLogger("Membership").debug("[Local owned item] " + items, null);
            } catch (Throwable e) {
                kotlin.ResultKt.createFailure(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
            storage.putString2(OWNED_ITEM, null);
            return null;
        }

        ArrayList<OwnedItem> filteredOwnedItems = OwnedItemKt.filterOwnedItems(items);
        // The list is rewritten only when filtering removed entries, so an unchanged list costs no
        // write.
        if (items.size() != filteredOwnedItems.size()) {
            storage.putString2(OWNED_ITEM, gson.toJson(filteredOwnedItems));
        }

        return filteredOwnedItems;
    }

    public final String getRgToken() {
        // Returns null if no token has been saved yet.
        return storage.getString(RG_TOKEN);
    }

    public final void setOfflineExpiresDate(long offlineExpiresDate) {
        storage.setOfflineExpiresDate(offlineExpiresDate);
    }

    public final void saveOwnedItems(List<OwnedItem> list) {
        storage.putString2(OWNED_ITEM, gson.toJson(list));
    }

    public final void setRgToken(String rgToken) {
        storage.putString2(RG_TOKEN, rgToken);
    }

    public final void setTokenHash(String tokenHash) {
        // Only a setter exists here, so the hash is written but never read in this class.
        storage.putString2(TOKEN_HASH, tokenHash);
    }

    public static final class Companion {

    }

}
