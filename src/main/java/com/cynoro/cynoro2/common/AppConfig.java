/*
 * Builds the app's server URLs from string resources for the domain and company, together with the
 * card and security numbers held in PrefsStore. Every getter reads resources and preferences again
 * on each call, so the URLs follow the latest stored credentials without any caching.
 */
package com.cynoro.cynoro2.common;

import android.app.Application;
import android.content.Context;

import com.cynoro.cynoro2.R;

public class AppConfig {

    public final Context context;
    private final PrefsStore store;

    /**
     * Package-private, so instances come from code in this package, such as AppConfig_Factory.
     */
    AppConfig(Application application, PrefsStore store) {
        this.context = application;
        this.store = store;
    }

    public String getClubUrl() {
        return getDomain() + "?app=app_club";
    }

    public String getCategoriesUrl() {
        return getDomain() + "/_source/_bin/json_usegments.php?k=API_KEY_PLACEHOLDER";
    }

    public String getCardUrl() {
        // The resource pattern receives the domain, card number and security number as format
        // arguments, in that order.
        return context.getString(R.string.card_url_pattern, getDomain(), getCardNumber(), getSecurityNumber());
    }

    public String getJoinUrl() {
        return context.getString(R.string.join_url_pattern, getDomain(), getCompany());
    }

    public String getHomeUrl() {
        return context.getString(R.string.home_page_url_pattern, getDomain(), getCardNumber(), getSecurityNumber());
    }

    public String getDomain() {
        return context.getString(R.string.domain);
    }

    public String getCompany() {
        return context.getString(R.string.company);
    }

    private String getCardNumber() {
        return store.getCardNumber();
    }

    private String getSecurityNumber() {
        return store.getSecurityNumber();
    }
}
