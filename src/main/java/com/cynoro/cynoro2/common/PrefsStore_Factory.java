package com.cynoro.cynoro2.common;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() builds a new PrefsStore from the three providers.
 */
public final class PrefsStore_Factory implements Factory<PrefsStore> {
  private final Provider<com.b.a.a.c_2> prefsProvider;

  private final Provider<com.google.gson.f> gsonProvider;

  private final Provider<Context> contextProvider;

  public PrefsStore_Factory(
      Provider<com.b.a.a.c_2> prefsProvider,
      Provider<com.google.gson.f> gsonProvider,
      Provider<Context> contextProvider) {
    // These checks only run when assertions are enabled, so in production null providers are not
    // caught here.
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PrefsStore get() {
    return new PrefsStore(prefsProvider.get(), gsonProvider.get(), contextProvider.get());
  }

  public static Factory<PrefsStore> create(
      Provider<com.b.a.a.c_2> prefsProvider,
      Provider<com.google.gson.f> gsonProvider,
      Provider<Context> contextProvider) {
    return new PrefsStore_Factory(prefsProvider, gsonProvider, contextProvider);
  }
}
