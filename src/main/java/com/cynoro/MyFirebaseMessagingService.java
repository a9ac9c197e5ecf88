package com.cynoro;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Keeps the latest push token; the login falls back to it when the activity has none yet.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Empty until onNewToken has run once in this process, since nothing else writes it.
     */
    public static String token = "";

    @Override
    public void onNewToken(String newToken) {
        token = newToken;
    }
}
