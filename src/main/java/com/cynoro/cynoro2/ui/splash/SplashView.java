/*
 * Callbacks the splash presenter needs from its screen: a Context for resource lookups, plus the
 * two navigation targets.
 */
package com.cynoro.cynoro2.ui.splash;

import android.content.Context;

import com.cynoro.cynoro2.ui.base.BaseView;

interface SplashView extends BaseView {

    Context getContext();
    void openWebPage(String cardNumber, String securityNumber);
    void openLoginScreen();
}
