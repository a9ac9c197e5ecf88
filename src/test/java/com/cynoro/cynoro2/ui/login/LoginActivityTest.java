package com.cynoro.cynoro2.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cynoro.cynoro2.AppTestSupport;
import com.cynoro.cynoro2.R;
import com.cynoro.cynoro2.ui.webview.WebViewActivity;
import com.google.firebase.iid.FirebaseInstanceId;

import clubserver.ClubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestSupport {

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void submit(LoginActivity login, String member, String secure, boolean termsTicked) {
        login.username.setText(member);
        login.security.setText(secure);
        ((CheckBox) login.findViewById(R.id.termsCB)).setChecked(termsTicked);
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.login).performClick();
    }

    private static String snackbarText(LoginActivity login) {
        waitFor("a message shows", () -> login.findViewById(android.support.design.R.id.snackbar_text) != null);
        return ((TextView) login.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void activeMemberIsStoredAndSentHome() {
        LoginActivity login = open();
        submit(login, "1001", "2468", true);

        waitFor("login finishes", login::isFinishing);
        waitFor("the club holds the approval and the token", () -> server.member("1001").has("terms_approved")
                && server.member("1001").has("tokens"));
        assertEquals(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken(),
                server.member("1001").getAsJsonObject("tokens").get(LoginActivity.getPreference(LoginActivity.PREF_KEY_USER_UUID, login)).getAsString());
        assertEquals("1001", store().getCardNumber());
        assertEquals("2468", store().getSecurityNumber());
        assertEquals("true", PreferenceManager.getDefaultSharedPreferences(login).getString("Terms_of_use", null));
        Intent next = nextStarted();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18457/?app=app_home&id=1001&secure_num=2468", next.getStringExtra("url"));
    }

    @Test
    public void emptyFieldsShowErrorsWithoutRequest() {
        LoginActivity login = open();
        submit(login, "", " ", true);

        assertEquals("Required", login.usernameWrapper.getError().toString());
        assertEquals("Required", login.securityWrapper.getError().toString());
        assertEquals(View.GONE, login.progressIndicator.getVisibility());
    }

    @Test
    public void untickedTermsShowTheTermsDialog() {
        LoginActivity login = open();
        submit(login, "1001", "2468", false);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, login.progressIndicator.getVisibility());
        assertNull(store().getCardNumber());

        login.security.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        login.security.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("a hardware Enter asks once", 2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void eachRefusalShowsItsOwnMessage() {
        String[][] cases = {
                {"1001", "9999", "The member id and security number do not match"},
                {"1003", "1111", "This membership is not active"},
                {"1004", "2222", "This membership has reached its use limit"},
                {"4242", "1234", "No member with this id"},
                {"1005", "3333", "The club's answer could not be read"},
        };
        for (String[] refusal : cases) {
            LoginActivity login = open();
            submit(login, refusal[0], refusal[1], true);

            assertEquals(refusal[2], snackbarText(login));
            assertEquals(View.GONE, login.progressIndicator.getVisibility());
            assertFalse(login.isFinishing());
        }
        assertNull(store().getCardNumber());
        assertNull(store().getSecurityNumber());
    }

    @Test
    public void unreachableServerShowsNetworkError() {
        ClubServer.stop();
        LoginActivity login = open();
        submit(login, "1001", "2468", true);

        assertEquals("No connection to the club, try again", snackbarText(login));
        assertEquals(View.GONE, login.progressIndicator.getVisibility());
    }

    @Test
    public void joinOpensTheJoinPageAndStays() {
        LoginActivity login = open();
        login.findViewById(R.id.join).performClick();

        Intent next = nextStarted();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18457/center/?app=app_join", next.getStringExtra("url"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void deepLinkFillsTheFieldsOfItsCompanyOnly() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:18457/center/1001/2468"))).setup().get();
        assertEquals("1001", login.getUsername());
        assertEquals("2468", login.getSecurity());

        LoginActivity other = Robolectric.buildActivity(LoginActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:18457/other/1001/2468"))).setup().get();
        assertEquals("", other.getUsername());
        assertEquals("", other.getSecurity());

        LoginActivity partial = Robolectric.buildActivity(LoginActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:18457/center/1001"))).setup().get();
        assertEquals("", partial.getUsername());

        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        Intent memberLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://club.example/center/1001/2468"));
        assertEquals(LoginActivity.class.getName(), packages.resolveActivity(memberLink, 0).activityInfo.name);
        Intent joinPage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://club.example/center/?app=app_join"));
        assertTrue(packages.queryIntentActivities(joinPage, 0).isEmpty());
    }

    @Test
    public void pushTokenIsStored() {
        open();
        ShadowLooper.idleMainLooper();

        String issued = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertEquals(issued, store().getFirebaseToken());
    }
}
