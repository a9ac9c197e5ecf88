/*
 * Picks the first screen after launch from the card and security numbers saved in PrefsStore. When
 * both are non-empty it opens the web page; otherwise it opens login. The choice is made inside
 * attachView, either at once or after a delay that depends on a string resource.
 */
package com.cynoro.cynoro2.ui.splash;

import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;

import com.cynoro.cynoro2.R;
import com.cynoro.cynoro2.common.PrefsStore;
import com.cynoro.cynoro2.ui.base.BasePresenter;

public class SplashPresenter extends BasePresenter<SplashView> {

    private final PrefsStore userSession;

    /**
     * Package-private; the factory in this package supplies the PrefsStore.
     */
    SplashPresenter(PrefsStore userSession) {
        this.userSession = userSession;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void attachView(final SplashView view) {
        // Must run first so that getView() below returns the view just attached.
        super.attachView(view);

        final String cardNumber = userSession.getCardNumber();
        final String securityNumber = userSession.getSecurityNumber();

        // The no-argument Handler binds to the calling thread's Looper, so attachView must run on
        // a thread that has one, such as the main thread.
        Handler handler = new Handler();
        Resources resources = getView().getContext().getResources();

        // Navigation waits 1500 ms, leaving the splash image on screen, only when the company
        // resource equals this literal. With any other value, navigation happens before attachView
        // returns.
        if (resources.getString(R.string.company).equals("GMASTER")) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // TextUtils.isEmpty treats null and "" alike, so a missing value for either
                    // number leads to login. Both values were read before the delay, so store
                    // changes made during it are not seen.
                    if (!TextUtils.isEmpty(cardNumber) && !TextUtils.isEmpty(securityNumber)) {
                        getView().openWebPage(cardNumber, securityNumber);
                    } else {
                        getView().openLoginScreen();
                    }
                }
            }, 1500);
        } else {
            if (!TextUtils.isEmpty(cardNumber) && !TextUtils.isEmpty(securityNumber)) {
                getView().openWebPage(cardNumber, securityNumber);
            } else {
                getView().openLoginScreen();
            }
        }
    }
}
