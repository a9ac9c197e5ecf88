/*
 * Connects the web view screen's layout to the activity. It finds the web view, progress view and
 * wrapper, stores the card, home and QR buttons on the activity, and wires all five buttons to the
 * matching click handlers. The button views are also kept here so that unbind can detach their
 * listeners. Build one binding per layout from the activity and its root view; unbind reverses all
 * of it and may be called only once.
 */
package com.cynoro.cynoro2.ui.webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynoro.cynoro2.R;
import com.cynoro.cynoro2.widget.ProgressView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * The left and right buttons have no field on the activity, so these references are the only way
   * unbind can reach their listeners.
   */
  private View cardButtonView;
  private View homeButtonView;
  private View qrButtonView;
  private View leftButtonView;
  private View rightButtonView;

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    // Reused for each button lookup in turn; every lookup fails if its id is absent under source.
    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressView.class);
    target.webViewWrapper = Utils.findRequiredViewAsType(source, R.id.webView_wrapper, "field 'webViewWrapper'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.web_button_card, "field 'cardButton' and method 'onClickCard'");
    target.cardButton = view;
    cardButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // triggers onClickCard once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.web_button_home, "field 'homeButton' and method 'onClickHome'");
    target.homeButton = view;
    homeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.web_button_qr, "field 'qrButton' and method 'onClickQR'");
    target.qrButton = view;
    qrButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQR();
      }
    });
    // Left and right are bound to click methods only, with no activity field to fill.
    view = Utils.findRequiredView(source, R.id.web_button_left, "method 'onClickLeft'");
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.web_button_right, "method 'onClickRight'");
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind finds target already null and throws rather than repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progress = null;
    target.webViewWrapper = null;
    target.cardButton = null;
    target.homeButton = null;
    target.qrButton = null;

    // Removing the listeners drops each anonymous listener's reference to the activity, which
    // would otherwise stay reachable through these views after unbind.
    cardButtonView.setOnClickListener(null);
    cardButtonView = null;
    homeButtonView.setOnClickListener(null);
    homeButtonView = null;
    qrButtonView.setOnClickListener(null);
    qrButtonView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
