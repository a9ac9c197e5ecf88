package com.cynoro.cynoro2.common;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Wraps the preference fields in typed getters and setters; an unset value comes back as null.
 */
public class PrefsStore {

    private final com.b.a.a.c_2 prefs;
    private final com.google.gson.f gson;
    private final Context context;

    public PrefsStore(final com.b.a.a.c_2 prefs, final com.google.gson.f gson, final Context context) {
        this.prefs = prefs;
        this.gson = gson;
        this.context = context;
    }


    public String getCardNumber() {
        return prefs.a("card_number", null).a();
    }

    public void setCardNumber(final String cardNumber) {
        prefs.a("card_number", null).a(cardNumber);
    }

    public String getFirebaseToken() {
        return prefs.a("firebase_token", null).a();
    }

    public void setFirebaseToken(final String firebaseToken) {
        prefs.a("firebase_token", null).a(firebaseToken);
    }

    public String getSecurityNumber() {
        return prefs.a("security_number", null).a();
    }

    public void setSecurityNumber(final String securityNumber) {
        prefs.a("security_number", null).a(securityNumber);
    }

    /**
     * Returns an immutable empty set when no tags are stored, and a mutable HashSet otherwise, so
     * callers must not modify the result.
     */
    public Set<String> getTags() {
        final String tagsString = prefs.a("tags", null).a();
        if (TextUtils.isEmpty(tagsString)) {
            return Collections.emptySet();
        }
        // Splits on commas only; spaces are kept, so "1, 2" gives "1" and " 2".
        final String[] tags = tagsString.split(",");
        final Set<String> set = new HashSet<>();
        Collections.addAll(set, tags);
        return set;
    }

    /**
     * Expects the comma-separated form that getTags parses.
     */
    public void setTags(final String tags) {
        prefs.a("tags", null).a(tags);
    }

}
