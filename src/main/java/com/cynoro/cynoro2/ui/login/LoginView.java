package com.cynoro.cynoro2.ui.login;

import com.cynoro.cynoro2.ui.base.BaseView;

interface LoginView extends BaseView {
    /**
     * replaceSourceActivity is passed false by goToMain and true after a successful login.
     */
    void openMainScreen(String url, boolean replaceSourceActivity);
    
    void setLoading(boolean loading);
    
    void showError(int stringId);

    void showSecurityError();

    void showUsernameError();

    
    String getSecurity();
    String getUsername();
}
