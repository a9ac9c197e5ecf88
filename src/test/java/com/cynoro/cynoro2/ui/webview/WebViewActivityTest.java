package com.cynoro.cynoro2.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cynoro.cynoro2.AppTestSupport;
import com.cynoro.cynoro2.R;
import com.cynoro.cynoro2.ui.chat.ChatActivity;
import com.cynoro.cynoro2.ui.login.LoginActivity;
import com.cynoro.cynoro2.ui.qr_redere.QRActivity;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends AppTestSupport {

    private static final String DOMAIN = "http://127.0.0.1:18457";

    private static WebViewActivity open(boolean member) {
        if (member) {
            store().setCardNumber("1001");
            store().setSecurityNumber("2468");
        }
        return Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.newIntent(RuntimeEnvironment.getApplication(), DOMAIN + "/start")).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static boolean followLink(WebViewActivity web, String url) {
        return shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, url);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void opensTheUrlItWasStartedWith() {
        WebViewActivity web = open(true);
        assertEquals(DOMAIN + "/start", shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(web.webView.getSettings().getJavaScriptEnabled());
        assertFalse(followLink(web, DOMAIN + "/news?page=2"));
        ShadowLooper.idleMainLooper();
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertEquals(token, store().getFirebaseToken());
        waitFor("the club holds the token", () -> server.member("1001").has("tokens"));
        assertEquals(token, server.member("1001").getAsJsonObject("tokens")
                .get(LoginActivity.getPreference(LoginActivity.PREF_KEY_USER_UUID, web)).getAsString());
    }

    @Test
    public void buttonsLoadCardAndHomeAndMoveThroughHistory() {
        WebViewActivity web = open(true);
        ShadowWebView shadow = shadowOf(web.webView);

        click(web, R.id.web_button_card);
        assertEquals(DOMAIN + "/?app=app_card&id=1001&secure_num=2468", shadow.getLastLoadedUrl());
        click(web, R.id.web_button_home);
        assertEquals(DOMAIN + "/?app=app_home&id=1001&secure_num=2468", shadow.getLastLoadedUrl());

        click(web, R.id.web_button_left);
        assertEquals(0, shadow.getGoBackInvocations());
        shadow.setCanGoBack(true);
        click(web, R.id.web_button_left);
        assertEquals(1, shadow.getGoBackInvocations());
    }

    @Test
    public void withoutCredentialsMemberButtonsAreNotOffered() {
        WebViewActivity web = open(false);
        assertEquals(View.GONE, web.cardButton.getVisibility());
        assertEquals(View.GONE, web.homeButton.getVisibility());
        assertEquals(View.GONE, web.qrButton.getVisibility());
        assertEquals(DOMAIN + "/start", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void scannedUrlIsLoaded() {
        WebViewActivity web = open(true);
        click(web, R.id.web_button_qr);

        Intent scan = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(QRActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(web).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", DOMAIN + "/event/17"));
        assertEquals(DOMAIN + "/event/17", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void chatLinkOpensTheRoom() {
        WebViewActivity web = open(true);
        assertTrue(followLink(web, DOMAIN + "/chat?room_id=1&company_id=7&room_module=1"));

        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1001", chat.getStringExtra("member_id"));
        assertEquals("2468", chat.getStringExtra("member_sec"));
        assertEquals("7", chat.getStringExtra("company_id"));
        assertEquals("1", chat.getStringExtra("room_id"));
        assertEquals("1", chat.getStringExtra("room_module"));
    }

    @Test
    public void logoutLinkClearsCredentials() {
        WebViewActivity web = open(true);
        assertTrue(followLink(web, DOMAIN + "/?app=app_logout"));

        assertNull(store().getCardNumber());
        assertNull(store().getSecurityNumber());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void downloadGoesToTheDownloadManager() {
        WebViewActivity web = open(true);
        shadowOf(web.webView).getDownloadListener().onDownloadStart(DOMAIN + "/files/rules.pdf", "agent",
                "attachment; filename=\"rules.pdf\"", "application/pdf", 1024);

        DownloadManager manager = (DownloadManager) web.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(manager);
        assertEquals(1, shadow.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadow.getRequest(0));
        assertEquals(DOMAIN + "/files/rules.pdf", request.getUri().toString());
        assertEquals("rules.pdf", request.getTitle().toString());
    }
}
