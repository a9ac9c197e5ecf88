package com.cynoro.cynoro2.ui.login;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynoro.cynoro2.R;
import com.cynoro.cynoro2.widget.ProgressIndicator;

/**
 * Binds LoginActivity's views and listeners from one root view and undoes them in unbind(); each
 * listener is kept in a field so the exact instance can be removed later.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity app;
    private View apps;
    private TextWatcher appsW;
    private View appsize;
    private TextWatcher appsizeW;
    
    private View buttonjoin;
    
    private View joinpass;

    
    /**
     * Every lookup is a required one, so a layout missing any of these ids fails here at bind
     * time, naming the field or method in the message.
     */
    public LoginActivity_ViewBinding(final LoginActivity app, View source) {
        this.app = app;
        app.securityWrapper = Utils.findRequiredViewAsType(source, R.id.securityWrapper, "field 'securityWrapper'", TextInputLayout.class);
        app.usernameWrapper = Utils.findRequiredViewAsType(source, R.id.usernameWrapper, "field 'usernameWrapper'", TextInputLayout.class);
        // The security field is looked up once and reused both as the EditText field and as the
        // view carrying the text watcher.
        View sizeView = Utils.findRequiredView(source, R.id.security, "field 'security' and method 'onSecurityTextChanged'");
        app.security = Utils.castView(sizeView, R.id.security, "field 'security'", EditText.class);
        // Kept so unbind() can detach appsizeW from the same view it was added to.
        appsize = sizeView;
        appsizeW = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Fires on every edit, before the Editable settles; the other two callbacks are
                // required by TextWatcher and do nothing.
                app.onSecurityTextChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }
        };
        ((TextView) sizeView).addTextChangedListener(appsizeW);
        View usernameView = Utils.findRequiredView(source, R.id.username, "field 'username' and method 'onUsernameTextChanged'");
        app.username = Utils.castView(usernameView, R.id.username, "field 'username'", EditText.class);
        // Kept so unbind() can detach appsW from the username view.
        apps = usernameView;
        appsW = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                app.onUsernameTextChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }
        };
        ((TextView) usernameView).addTextChangedListener(appsW);
        app.progressIndicator = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'progressIndicator'", ProgressIndicator.class);
        app.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
        app.logo = Utils.findRequiredViewAsType(source, R.id.loginLogo, "field 'logo'", ImageView.class);
        
        
        // The join view is stored both in the activity field and in this binding's own field,
        // since unbind() nulls the activity field before clearing the listener.
        View joinView = Utils.findRequiredView(source, R.id.join, "field 'buttonjoin' and method 'onClickJoin'");
        app.buttonjoin = Utils.castView(joinView, R.id.join, "field 'buttonjoin'", Button.class);
        buttonjoin = joinView;
        // DebouncingOnClickListener drops rapid repeat taps, so onClickJoin runs once per burst.
        joinView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                app.onClickJoin();
            }
        });

        // The login button is only wired to a method and never exposed as an activity field;
        // joinpass holds it for unbind().
        View loginView = Utils.findRequiredView(source, R.id.login, "method 'onClickLogin'");
        joinpass = loginView;
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                app.onClickLogin();
            }
        });
    }
    
    @Override
    public void unbind() {
        // Calling unbind() twice throws, since this.app is cleared on the first call.
        LoginActivity app = this.app;
        if (app == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.app = null;
        app.securityWrapper = null;
        app.usernameWrapper = null;
        app.security = null;
        app.username = null;
        app.progressIndicator = null;
        app.content = null;
        app.logo = null;
        app.buttonjoin = null;
        ((TextView)appsize).removeTextChangedListener(appsizeW);
        appsizeW = null;
        appsize = null;
        ((TextView)apps).removeTextChangedListener(appsW);
        appsW = null;
        apps = null;
        buttonjoin.setOnClickListener(null);
        buttonjoin = null;
        joinpass.setOnClickListener(null);
        joinpass = null;
    }
}
