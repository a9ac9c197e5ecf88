/*
 * Screen callbacks that WebViewPresenter drives: loading a given URL, and showing an error when
 * the stored member numbers are missing.
 */
package com.cynoro.cynoro2.ui.webview;

import com.cynoro.cynoro2.ui.base.BaseView;

interface WebViewView extends BaseView {

    void loadUrl(String url);
    void showError();
}
