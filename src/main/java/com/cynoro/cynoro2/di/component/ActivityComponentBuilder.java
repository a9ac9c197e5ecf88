/*
 * Turns an ActivityModule into an ActivityComponent, and ActivityComponentBuilderImpl returns a
 * new one on each call.
 */
package com.cynoro.cynoro2.di.component;

import com.cynoro.cynoro2.di.module.ActivityModule;

public interface ActivityComponentBuilder {

    ActivityComponent createActivityComponent(ActivityModule activityModule);
}
