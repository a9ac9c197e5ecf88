package com.cynoro.cynoro2.ui.login;

import com.cynoro.cynoro2.ui.base.BaseView;

interface LoginView extends BaseView {
    /**
     * showAccountHint is passed false by goToMain and true after a successful login.
     */
    void openMainScreen(String url, boolean showAccountHint);
    
    void setLoading(boolean loading);
    
    /**
     * Takes a string resource id despite the parameter name.
     */
    void showError(int userid);

    void showSecurityError();

    void showUsernameError();

    
    String getSecurity();
    String getUsername();
}
