/*
 * Dagger factory that creates a PrefsStore from three providers: the RxSharedPreferences wrapper,
 * a Gson instance and a Context. Every get call asks each provider for a value and constructs a
 * new store. Whether the app shares one store therefore depends on the scoping of this factory in
 * the component.
 */
package com.cynoro.cynoro2.common;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.gson.Gson;

public final class PrefsStore_Factory implements Factory<PrefsStore> {
  private final Provider<RxSharedPreferences> prefsProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Context> contextProvider;

  public PrefsStore_Factory(
      Provider<RxSharedPreferences> prefsProvider,
      Provider<Gson> gsonProvider,
      Provider<Context> contextProvider) {
    // Null checks run only with assertions enabled. Without them, a null provider surfaces later
    // as an exception in get.
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PrefsStore get() {
    // The constructor arguments follow the provider order of prefs, gson and then context.
    return new PrefsStore(prefsProvider.get(), gsonProvider.get(), contextProvider.get());
  }

  public static Factory<PrefsStore> create(
      Provider<RxSharedPreferences> prefsProvider,
      Provider<Gson> gsonProvider,
      Provider<Context> contextProvider) {
    return new PrefsStore_Factory(prefsProvider, gsonProvider, contextProvider);
  }
}
