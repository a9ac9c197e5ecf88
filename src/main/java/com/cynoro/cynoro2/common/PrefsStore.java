/*
 * Reads and writes the card number, security number, Firebase token and category tags as string
 * preferences through RxSharedPreferences. Each accessor makes a Preference for its key with a
 * null default, so an unset key reads as null. Tags are kept as one comma-separated string, which
 * setTags writes as given and getTags splits into a set.
 */
package com.cynoro.cynoro2.common;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.gson.Gson;

public class PrefsStore {

    private final RxSharedPreferences prefs;
    private final Gson gson;
    private final Context context;

    public PrefsStore(final RxSharedPreferences prefs, final Gson gson, final Context context) {
        this.prefs = prefs;
        this.gson = gson;
        this.context = context;
    }


    public String getCardNumber() {
        return prefs.getString("card_number", null).get();
    }

    public void setCardNumber(final String cardNumber) {
        prefs.getString("card_number", null).set(cardNumber);
    }

    public String getFirebaseToken() {
        return prefs.getString("firebase_token", null).get();
    }

    public void setFirebaseToken(final String firebaseToken) {
        prefs.getString("firebase_token", null).set(firebaseToken);
    }

    public String getSecurityNumber() {
        return prefs.getString("security_number", null).get();
    }

    public void setSecurityNumber(final String securityNumber) {
        prefs.getString("security_number", null).set(securityNumber);
    }

    /**
     * Example: a stored "2,5,2" yields {2,5}. A null or empty value returns
     * Collections.emptySet(), which cannot be modified, so callers copy it before changing it.
     */
    public Set<String> getTags() {
        final String tagsString = prefs.getString("tags", null).get();
        if (TextUtils.isEmpty(tagsString)) {
            return Collections.emptySet();
        }
        final String[] tags = tagsString.split(",");
        final Set<String> set = new HashSet<>();
        Collections.addAll(set, tags);
        return set;
    }

    public void setTags(final String tags) {
        // The string is stored as passed, with no splitting or deduplication.
        prefs.getString("tags", null).set(tags);
    }

}
