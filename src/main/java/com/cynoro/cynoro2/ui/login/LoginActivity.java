/*
 * Shows the login screen and passes credential checks to LoginPresenter through the LoginView
 * methods it implements. onCreate records a deep link's first path segment and creates or reuses a
 * stored device id. It also sets up the terms checkbox, the keyboard Go action and the logo,
 * fetches the Firebase push token for presenter.saveAccount, and requests camera and then storage
 * permission. onResume fills the username and security fields from a deep link whose first segment
 * equals the company string. Login runs only when the terms box is checked, and results come back
 * through openMainScreen, setLoading and the error methods.
 */
package com.cynoro.cynoro2.ui.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.cynoro.cynoro2.R;
import com.cynoro.cynoro2.common.KeyboardHelper;
import com.cynoro.cynoro2.di.component.ActivityComponent;
import com.cynoro.cynoro2.ui.base.BaseActivity;
import com.cynoro.cynoro2.ui.webview.WebViewActivity;
import com.cynoro.cynoro2.widget.ProgressIndicator;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity implements LoginView {

    @BindView(R.id.content)
    View content;

    @BindView(R.id.loginLogo)
    ImageView logo;

    @BindView(R.id.username)
    EditText username;

    @BindView(R.id.security)
    EditText security;

    @BindView(R.id.securityWrapper)
    TextInputLayout securityWrapper;

    @BindView(R.id.usernameWrapper)
    TextInputLayout usernameWrapper;

    @BindView(R.id.login_progress)
    ProgressIndicator progressIndicator;

    @BindView(R.id.join)
    Button buttonjoin;

    /**
     * Looked up with findViewById in onCreate rather than bound by ButterKnife.
     */
    public CheckBox termsCheckBox;
    public TextView termsText;

    /**
     * Preference key under which the device id is kept across launches.
     */
    public static final String PREF_KEY_USER_UUID = "PREF_KEY_USER_UUID";

    static String userUuid;

    /**
     * Empty until Firebase returns a token; static, so the value outlives this activity instance.
     */
    static String pushToken;

    @Inject
    LoginPresenter presenter;
    
    @Inject
    KeyboardHelper inputHelper;

    /**
     * Filled in onCreate from the launch intent and read in onResume; both stay empty without a
     * deep link.
     */
    String routeSegment = "";
    String deepLink = "";

    /**
     * Holds this activity, set in onCreate and used for the permission checks.
     */
    static Context appContext;

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Intent deepLinkIntent = getIntent();

        if (deepLinkIntent != null) {
            Uri data = deepLinkIntent.getData();

            if (data != null) {
                List<String> routeParams = data.getPathSegments();

                // A link is recorded only when it has at least one path segment; onResume compares
                // that first segment with the company string.
                if (routeParams.size() > 0) {
                    routeSegment = routeParams.get(0);
                    deepLink = data.toString();
                }
            }
        }

        // On first launch the id is a random UUID with the current time in milliseconds appended;
        // later launches reuse the stored id, since getPreference returns an empty string only
        // when none was saved. The id is saved on every launch, rewriting the same value after the
        // first.
        String uuid = UUID.randomUUID().toString() + Calendar.getInstance().getTimeInMillis();
        if (!getUserUuid().isEmpty()) {
            uuid = getUserUuid();
        }

        userUuid = uuid;
        saveUserUuid(uuid);

        termsCheckBox = findViewById(R.id.termsCB);
        termsText = findViewById(R.id.termsTV);
        // The checkbox has no label of its own; termsText carries the wording, and its HTML link
        // is made clickable through LinkMovementMethod.
        termsCheckBox.setText("");
        termsText.setTextColor(getResources().getColor(R.color.joinTextLoginPage));
        termsText.setText(Html.fromHtml("קראתי והסכמתי <a href='https://terms.example/?app=app_terms'>לתנאי השימוש</a>"));
        termsText.setClickable(true);
        termsText.setMovementMethod(LinkMovementMethod.getInstance());

        appContext = LoginActivity.this;
        security.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts a hardware Enter key or the IME Go action; the event is null for IME
                // actions. A hardware Enter calls this on key-down and again on key-up, and only
                // key-down logs in.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_GO) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                        onClickLogin();
                    return true;
                }
                return false;
            }
        });

        Drawable logoDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.login_logo, null);

        // An intrinsic height of 0 or less hides the logo instead of showing it.
        if (logoDrawable.getIntrinsicHeight() > 0)
            logo.setImageDrawable(logoDrawable);
        else
            logo.setVisibility(View.GONE);

        // The presenter is attached before anything can call it, including the token callback and
        // the login action.
        presenter.attachView(this);

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        pushToken = "";

        // The listener is scoped to this activity, so Firebase drops it if the activity stops
        // before the token arrives; on success the token is stored and passed to the presenter.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<com.google.firebase.iid.InstanceIdResult>() {
            @Override
            public void onSuccess(com.google.firebase.iid.InstanceIdResult instanceIdResult) {

                pushToken = instanceIdResult.getToken();
                presenter.saveAccount(pushToken);
            }
        });

        // Camera is requested first, and storage is requested here only when camera is already
        // granted; otherwise the storage request follows the camera result in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 10102);
        }
        else if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10103);
        }

        // When the company string is "center", the join button gets its own label.
        if (getResources().getString(R.string.company).equals("center")) {
            buttonjoin.setText(getResources().getText(R.string.join_text));
        }

        try {
            // The colour is looked up by name and applied only when the resource exists;
            // getIdentifier returns 0 when it is not found.
            int resourceID = getResources().getIdentifier("joinTextLoginPage", "color", getPackageName());

            if (resourceID != 0) {
                buttonjoin.setTextColor(getResources().getColor(R.color.joinTextLoginPage));
            }
        }

        catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The link is expected as ".../<company>/<memberId>/<secure>"; for example
        // ".../center/123/abc" fills 123 and abc. The split uses regex; a link missing either part
        // fills nothing.
        if (!routeSegment.isEmpty() && routeSegment.equals(getResources().getString(R.string.company))) {
            String prefixSpace = routeSegment + "/";
            String[] deeplink = deepLink.split(prefixSpace);
            if (deeplink.length < 2) return;
            String seg = deeplink[1];
            String[] creds = seg.split("/");
            if (creds.length < 2) return;

            String memberid = creds[0];
            String secure = creds[1];

            // Each setText fires the @OnTextChanged handlers, which clear any error shown on the
            // two fields.
            username.setText("");
            security.setText("");
            username.setText(memberid);
            security.setText(secure);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Chains the permission requests: a granted camera result (10102) leads to the storage
        // request (10103) if storage is still denied.
        switch (requestCode) {
            case 10101:
                // On grant, this returns when READ_PHONE_STATE is not held; otherwise it asks for
                // storage if that is still denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.checkSelfPermission(LoginActivity.this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }

                    if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10103);
                    }
                }
                break;

            case 10102:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10103);
                    }
                }
                break;

            case 10103:
                // No further step follows the storage result.
                if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        presenter.onDestroy();
        super.onDestroy();
    }

    @OnTextChanged(R.id.username)
    void onUsernameTextChanged() {
        usernameWrapper.setError(null);
    }

    @OnTextChanged(R.id.security)
    void onSecurityTextChanged() {
        securityWrapper.setError(null);
    }

    @Override
    protected void injectDependencies(ActivityComponent component) {
        component.inject(this);
    }

    @OnClick(R.id.login)
    void onClickLogin() {
        // Hides the keyboard, then logs in only when the terms box is checked; otherwise a dialog
        // asks the user to accept the terms.
        inputHelper.hideKeyboard(security);
        if (termsCheckBox.isChecked()) {
            presenter.login();
        }
        else {
            showTermsDialog();
        }
    }

    public void showTermsDialog() {

        // The dialog has no buttons, so the user closes it by cancelling it.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle("Terms of use");
        dialog.setMessage("יש לאשר את תנאי השימוש");


        dialog.setCancelable(true);
        AlertDialog alertDialog = dialog.create();

        alertDialog.show();
    }

    @OnClick(R.id.join)
    void onClickJoin() {
        presenter.goToMain();
    }

    @Override
    public String getSecurity() {
        // Both getters trim whitespace, so input made only of spaces reads as empty.
        return security.getText().toString().trim();
    }

    @Override
    public String getUsername() {
        return username.getText().toString().trim();
    }

    @Override
    public void showSecurityError() {
        securityWrapper.setError(getString(R.string.error_empty_field));
    }

    @Override
    public void showUsernameError() {
        usernameWrapper.setError(getString(R.string.error_empty_field));
    }

    @Override
    public void openMainScreen(String url, boolean replaceSourceActivity) {
        startActivity(WebViewActivity.newIntent(this, url));

        // With replaceSourceActivity set, the login screen is finished, so going back from the web
        // view does not return to it.
        if (replaceSourceActivity) {
            finish();
        }
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            progressIndicator.show();
        }
        else {
            progressIndicator.hide();
        }
    }

    @Override
    public void showError(int stringId) {
        // Shown on the root content view for the long Snackbar duration.
        Snackbar.make(content, stringId, Snackbar.LENGTH_LONG).show();
    }

    public void saveUserUuid(String uuid) {
        setPreference(PREF_KEY_USER_UUID, uuid, LoginActivity.this);
    }

    public String getUserUuid() {
        return getPreference(PREF_KEY_USER_UUID, LoginActivity.this);
    }
    public static String getPreference(String key, Context context) {
        // Returns an empty string for a missing key, which getUserUuid's caller treats as no saved
        // id.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void setPreference(String key, String value, Context context) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putString(key, value);
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        edit.apply();
    }
}
