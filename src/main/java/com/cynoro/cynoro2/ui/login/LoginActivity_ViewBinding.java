/*
 * Binds LoginActivity's views from a source view by resource id and stores them in the activity's
 * fields. It attaches text watchers to the username and security fields and debounced click
 * listeners to the join and login buttons, and each one forwards to an activity method. The
 * constructor does all the wiring. unbind() later clears the activity fields and detaches every
 * listener, using the views and watchers kept in this object's fields. Every lookup is a required
 * one, so the layout must contain all of these ids.
 */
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

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Only unbind() reads this field; the anonymous listeners below capture the constructor's
     * target parameter instead, so they keep the activity reachable until they are detached.
     */
    private LoginActivity target;
    private View usernameView;
    private TextWatcher usernameTextWatcher;
    private View securityView;
    private TextWatcher securityTextWatcher;
    
    private View joinView;
    
    private View loginView;

    
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;
        target.securityWrapper = Utils.findRequiredViewAsType(source, R.id.securityWrapper, "field 'securityWrapper'", TextInputLayout.class);
        target.usernameWrapper = Utils.findRequiredViewAsType(source, R.id.usernameWrapper, "field 'usernameWrapper'", TextInputLayout.class);
        // The description string names the field and method this view serves, and it appears in
        // the failure message if the id is absent from the layout.
        View securityView = Utils.findRequiredView(source, R.id.security, "field 'security' and method 'onSecurityTextChanged'");
        target.security = Utils.castView(securityView, R.id.security, "field 'security'", EditText.class);
        // Kept so unbind() can detach securityTextWatcher from the same view it was added to.
        this.securityView = securityView;
        // Only onTextChanged forwards to the activity, so its handler runs on every edit without
        // receiving the text or positions; the other two callbacks do nothing.
        securityTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                target.onSecurityTextChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }
        };
        ((TextView) securityView).addTextChangedListener(securityTextWatcher);
        View usernameView = Utils.findRequiredView(source, R.id.username, "field 'username' and method 'onUsernameTextChanged'");
        target.username = Utils.castView(usernameView, R.id.username, "field 'username'", EditText.class);
        // Kept so unbind() can detach usernameTextWatcher from the username view.
        this.usernameView = usernameView;
        usernameTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                target.onUsernameTextChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }
        };
        ((TextView) usernameView).addTextChangedListener(usernameTextWatcher);
        target.progressIndicator = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'progressIndicator'", ProgressIndicator.class);
        target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
        target.logo = Utils.findRequiredViewAsType(source, R.id.loginLogo, "field 'logo'", ImageView.class);
        
        
        View joinView = Utils.findRequiredView(source, R.id.join, "field 'buttonjoin' and method 'onClickJoin'");
        target.buttonjoin = Utils.castView(joinView, R.id.join, "field 'buttonjoin'", Button.class);
        this.joinView = joinView;
        // ButterKnife's debouncing listener ignores a tap that arrives right after another, so a
        // quick double tap calls onClickJoin once.
        joinView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickJoin();
            }
        });

        // The login button is only wired to a method and never exposed as an activity field;
        // loginView holds it for unbind().
        View loginView = Utils.findRequiredView(source, R.id.login, "method 'onClickLogin'");
        this.loginView = loginView;
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLogin();
            }
        });
    }
    
    @Override
    public void unbind() {
        // Calling unbind() twice throws, since this.target is cleared on the first call.
        LoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else means any later call hits the check above, even if
        // a step below throws.
        this.target = null;
        target.securityWrapper = null;
        target.usernameWrapper = null;
        target.security = null;
        target.username = null;
        target.progressIndicator = null;
        target.content = null;
        target.logo = null;
        target.buttonjoin = null;
        ((TextView)securityView).removeTextChangedListener(securityTextWatcher);
        securityTextWatcher = null;
        securityView = null;
        ((TextView)usernameView).removeTextChangedListener(usernameTextWatcher);
        usernameTextWatcher = null;
        usernameView = null;
        // Dropping the click listeners releases the anonymous listeners that hold the activity.
        joinView.setOnClickListener(null);
        joinView = null;
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
