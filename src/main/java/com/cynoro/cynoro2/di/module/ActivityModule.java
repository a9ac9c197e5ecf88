/*
 * Holds the Activity passed in when an ActivityComponent is created.
 */
package com.cynoro.cynoro2.di.module;

import android.app.Activity;

public class ActivityModule {

    private Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }
}
