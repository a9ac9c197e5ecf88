/*
 * Declares the three activity types this component fills in. ActivityComponentBuilderImpl's inner
 * class implements each one by passing the activity to its members injector.
 */
package com.cynoro.cynoro2.di.component;

import com.cynoro.cynoro2.ui.login.LoginActivity;
import com.cynoro.cynoro2.ui.splash.SplashActivity;
import com.cynoro.cynoro2.ui.webview.WebViewActivity;

public interface ActivityComponent {

    void inject(LoginActivity activity);
    void inject(WebViewActivity activity);
    void inject(SplashActivity splashActivity);
}
