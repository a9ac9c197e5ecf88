// Stand-in for Firebase's InstanceIdResult (not served here): the push token it carries.
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
