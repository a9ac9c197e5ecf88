/*
 * Dagger member injector that fills the three @Inject fields of CategorySyncJob from providers.
 * create wraps the providers once, and each injectMembers call asks every provider for a value.
 * Whether the job receives shared or fresh instances therefore depends on how those providers are
 * scoped.
 */
package com.cynoro.cynoro2.api;

import com.cynoro.cynoro2.common.AppConfig;
import com.cynoro.cynoro2.common.PrefsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategorySyncJob_MembersInjector implements MembersInjector<CategorySyncJob> {
  private final Provider<CynoroApi> apiProvider;

  private final Provider<AppConfig> configProvider;

  private final Provider<PrefsStore> storeProvider;

  public CategorySyncJob_MembersInjector(
      Provider<CynoroApi> apiProvider,
      Provider<AppConfig> configProvider,
      Provider<PrefsStore> storeProvider) {
    // These asserts check for null only when the runtime has assertions enabled. Otherwise a null
    // provider shows up later, as an exception inside injectMembers.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  public static MembersInjector<CategorySyncJob> create(
      Provider<CynoroApi> apiProvider,
      Provider<AppConfig> configProvider,
      Provider<PrefsStore> storeProvider) {
    return new CategorySyncJob_MembersInjector(apiProvider, configProvider, storeProvider);
  }

  @Override
  public void injectMembers(CategorySyncJob instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
    instance.config = configProvider.get();
    instance.store = storeProvider.get();
  }
}
