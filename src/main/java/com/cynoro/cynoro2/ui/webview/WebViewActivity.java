/*
 * Hosts the club's web pages in a WebView and connects them to the presenter. onCreate turns on
 * JavaScript, sends each link through handleAppLink, shows page progress on the bar, and hands
 * downloads to the system DownloadManager. It then attaches itself as the presenter's view and
 * loads the URL from the intent. When Firebase returns the instance token, the presenter stores it
 * and posts it with the device id saved at login. Card, home and QR results go through the
 * presenter, which decides what to load.
 */
package com.cynoro.cynoro2.ui.webview;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.cynoro.cynoro2.R;
import com.cynoro.cynoro2.data.DownloadRequest;
import com.cynoro.cynoro2.di.component.ActivityComponent;
import com.cynoro.cynoro2.ui.base.BaseActivity;
import com.cynoro.cynoro2.ui.chat.ChatActivity;
import com.cynoro.cynoro2.ui.login.LoginActivity;
import com.cynoro.cynoro2.ui.qr_redere.QRActivity;
import com.cynoro.cynoro2.widget.ProgressView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import javax.inject.Inject;

/**
 * The club's web pages. Chat and logout links are handled by the app; every other link stays in
 * the WebView.
 */
public class WebViewActivity extends BaseActivity implements WebViewView {

    /**
     * The same key is written by newIntent and read in onCreate.
     */
    private static final String EXTRA_URL = "url";
    /**
     * Matched in onActivityResult so that only the QR screen's result is loaded.
     */
    private static final int QR_REQUEST_CODE = 10201;

    @Inject
    WebViewPresenter presenter;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.progress)
    ProgressView progress;

    @BindView(R.id.webView_wrapper)
    ViewGroup webViewWrapper;

    @BindView(R.id.web_button_card)
    View cardButton;

    @BindView(R.id.web_button_home)
    View homeButton;

    @BindView(R.id.web_button_qr)
    View qrButton;

    public static Intent newIntent(Context context, String url) {
        return new Intent(context, WebViewActivity.class).putExtra(EXTRA_URL, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Through BaseActivity this also binds the @BindView fields, so they can only be used
        // after this line.
        setContentView(R.layout.activity_webview);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the link itself; true means the app took
                // it over.
                return handleAppLink(Uri.parse(url));
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // The bar hides at 100 and shows again as soon as the next page reports less.
                progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                download(DownloadRequest.create(url, contentDisposition, mimetype));
            }
        });

        // Attached before the first load so the presenter has its view from the start.
        presenter.attachView(this);
        loadUrl(getIntent().getStringExtra(EXTRA_URL));

        // Passing this activity scopes the listener: Play services removes it when the activity
        // stops, so a token that arrives later is not handled.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                presenter.setToken(instanceIdResult.getToken());
                // The device id saved at login goes with the token to the presenter.
                String device = LoginActivity.getPreference(LoginActivity.PREF_KEY_USER_UUID, WebViewActivity.this);
                presenter.postDeviceToken(device, presenter.getToken());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy, so presenter callbacks that come after this find no
        // attached view.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void injectDependencies(ActivityComponent component) {
        component.inject(this);
    }

    /**
     * A link with room_id, company_id and room_module opens that chat room; app=app_logout clears
     * the stored credentials and returns to login.
     */
    boolean handleAppLink(Uri uri) {
        // Opaque URIs such as mailto: have no query, and getQueryParameter would throw on them.
        if (!uri.isHierarchical()) {
            return false;
        }
        // A link such as ...?app=app_logout clears both member values and ends this screen, so
        // Back does not return to it.
        if ("app_logout".equals(uri.getQueryParameter("app"))) {
            presenter.clearMemberId();
            presenter.clearMemberSn();
            startActivity(LoginActivity.createIntent(this));
            finish();
            return true;
        }
        String roomId = uri.getQueryParameter("room_id");
        String companyId = uri.getQueryParameter("company_id");
        String roomModule = uri.getQueryParameter("room_module");
        // All three are needed: ...?room_id=5&company_id=2 without room_module stays in the
        // WebView.
        if (roomId == null || companyId == null || roomModule == null) {
            return false;
        }
        // Member id and secret come from the presenter; the room values come from the link as
        // given.
        startActivity(new Intent(this, ChatActivity.class)
                .putExtra("member_id", presenter.getMemberId())
                .putExtra("member_sec", presenter.getMemberSn())
                .putExtra("company_id", companyId)
                .putExtra("room_id", roomId)
                .putExtra("room_module", roomModule));
        return true;
    }

    void download(DownloadRequest downloadRequest) {
        // guessFileName takes the name from Content-Disposition, or failing that from the URL and
        // MIME type. That name is both the notification title and the file name in the public
        // Downloads folder.
        String fileName = URLUtil.guessFileName(downloadRequest.url(), downloadRequest.contentDisposition(), downloadRequest.mimetype());
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadRequest.url()));
        request.setMimeType(downloadRequest.mimetype());
        request.setTitle(fileName);
        // The notification shows while the download runs and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    void onClickCard() {
        presenter.loadPrimaryUrl();
    }

    void onClickHome() {
        presenter.loadSecondaryUrl();
    }

    void onClickQR() {
        startActivityForResult(new Intent(this, QRActivity.class), QR_REQUEST_CODE);
    }

    void onClickLeft() {
        // Does nothing at the start of the history, and onClickRight likewise at its end.
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    void onClickRight() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, another request code or missing data leaves the page as it is. The
        // scanned text is read from the "result" extra.
        if (requestCode == QR_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            presenter.loadUrl(data.getStringExtra("result"));
        }
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void showError() {
        // Hides only the three navigation buttons; the WebView and its current page stay.
        cardButton.setVisibility(View.GONE);
        homeButton.setVisibility(View.GONE);
        qrButton.setVisibility(View.GONE);
    }
}
