/*
 * Creates a WebViewPresenter from the PrefsStore and AppConfig providers, runs it through the
 * members injector, and returns it. Every get() builds a new presenter, and with it a new Volley
 * request queue, fetching both dependencies from their providers again. create wraps the
 * constructor, and its asserts check the three arguments only when assertions are enabled.
 */
package com.cynoro.cynoro2.ui.webview;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import com.cynoro.cynoro2.common.AppConfig;
import com.cynoro.cynoro2.common.PrefsStore;

public final class WebViewPresenter_Factory implements Factory<WebViewPresenter> {
  private final MembersInjector<WebViewPresenter> membersInjector;
  private final Provider<PrefsStore> userSessionProvider;
  private final Provider<AppConfig> appConfigProvider;

  public WebViewPresenter_Factory(
      MembersInjector<WebViewPresenter> membersInjector,
      Provider<PrefsStore> userSessionProvider,
      Provider<AppConfig> appConfigProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public WebViewPresenter get() {
    // The presenter is constructed first and injected afterwards, so nothing the members injector
    // sets is available inside the constructor.
    return MembersInjectors.injectMembers(
        membersInjector,
        new WebViewPresenter(userSessionProvider.get(), appConfigProvider.get()));
  }

  public static Factory<WebViewPresenter> create(
      MembersInjector<WebViewPresenter> membersInjector,
      Provider<PrefsStore> userSessionProvider,
      Provider<AppConfig> appConfigProvider) {
    return new WebViewPresenter_Factory(membersInjector, userSessionProvider, appConfigProvider);
  }
}
