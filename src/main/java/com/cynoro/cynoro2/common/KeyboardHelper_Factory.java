/*
 * Dagger factory for KeyboardHelper. Each get call takes the Application from its provider and
 * constructs a new helper, which repeats the system service lookup, unless the component caches
 * the result through scoping.
 */
package com.cynoro.cynoro2.common;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeyboardHelper_Factory implements Factory<KeyboardHelper> {
  private final Provider<Application> applicationProvider;

  public KeyboardHelper_Factory(Provider<Application> applicationProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public KeyboardHelper get() {
    return new KeyboardHelper(applicationProvider.get());
  }

  public static Factory<KeyboardHelper> create(Provider<Application> applicationProvider) {
    // create only wraps the provider, and no helper is built until get is called.
    return new KeyboardHelper_Factory(applicationProvider);
  }
}
