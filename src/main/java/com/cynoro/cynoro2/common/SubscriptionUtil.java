/*
 * Unsubscribes an RxJava subscription only when it is non-null and still active, so callers can
 * pass a field that was never set or was already released.
 */
package com.cynoro.cynoro2.common;

import rx.Subscription;

public class SubscriptionUtil {

    public static void unsubscribe(final Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
