package com.cynoro.cynoro2.common;

import rx.j;

public class SubscriptionUtil {

    /**
     * Null and already-unsubscribed subscriptions are ignored, so calling this more than once does
     * nothing.
     */
    public static void unsubscribe(final j subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
