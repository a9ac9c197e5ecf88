/*
 * Launch screen that shows the splash drawable, then lets SplashPresenter pick the next screen and
 * finishes itself once it has moved on. The presenter must already be filled through
 * injectDependencies by the time onCreate reaches attachView. It is attached after the layout is
 * set, talks back through the SplashView methods, and is detached in onDestroy.
 */
package com.cynoro.cynoro2.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.widget.ImageView;

import butterknife.BindView;

import com.cynoro.cynoro2.R;
import com.cynoro.cynoro2.di.component.ActivityComponent;
import com.cynoro.cynoro2.ui.base.BaseActivity;
import com.cynoro.cynoro2.ui.login.LoginActivity;
import com.cynoro.cynoro2.ui.webview.WebViewActivity;

public class SplashActivity extends BaseActivity implements SplashView {

    /**
     * Package-private rather than private so the members injector in this package can assign it;
     * it stays null until injection runs.
     */
    SplashPresenter presenter;

    @BindView(R.id.splashImage) ImageView splashImage;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.splash_bg, null);
        splashImage.setImageDrawable(drawable);
        // Stored for getContext, which the presenter calls inside attachView; before this line
        // getContext returns null.
        context = this;

        // Must come after the layout and context are set, because attachView reads getContext()
        // and may navigate before it returns.
        presenter.attachView(this);
    }

    @Override
    public Context getContext() { return context; }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void openWebPage(String cardNumber, String securityNumber) {
        // The URL pattern resource is formatted with three arguments in this order: the domain
        // resource, the card number, then the security number.
        String url = getString(R.string.home_page_url_pattern, getString(R.string.domain), cardNumber, securityNumber);

        Intent intent = WebViewActivity.newIntent(this, url);
        startActivity(intent);
        // finish() takes the splash off the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    @Override
    public void openLoginScreen() {
        Intent intent = LoginActivity.createIntent(this);
        startActivity(intent);
        finish();
    }

    @Override
    protected void injectDependencies(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }
}
