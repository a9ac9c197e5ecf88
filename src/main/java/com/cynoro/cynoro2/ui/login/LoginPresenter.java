/*
 * Drives the login screen. login() checks the two inputs from the view, runs the CynoroApi login
 * observable off the main thread, and on an ACTIVE status saves the credentials, posts a terms
 * approval and opens the home URL; other statuses and errors become error messages. When the
 * stream completes, sendDeviceToken posts the push token for the member. Both Volley POSTs share
 * one request queue built in the constructor, and the Rx subscription is kept so onDestroy can
 * cancel it. View calls after the async step sit behind isViewAttached().
 */
package com.cynoro.cynoro2.ui.login;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cynoro.MyFirebaseMessagingService;
import com.cynoro.cynoro2.R;
import com.cynoro.cynoro2.api.CategorySyncTask;
import com.cynoro.cynoro2.api.CynoroApi;
import com.cynoro.cynoro2.common.AppConfig;
import com.cynoro.cynoro2.common.PrefsStore;
import com.cynoro.cynoro2.common.SubscriptionUtil;
import com.cynoro.cynoro2.data.LoginResponseDto;
import com.cynoro.cynoro2.ui.base.BasePresenter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class LoginPresenter extends BasePresenter<LoginView> {
    private final AppConfig appConfig;
    private final PrefsStore preferences;
    private final CynoroApi loginService;
    private RequestQueue requestQueue;
    /**
     * Only the most recent login() subscription is kept here, and it is the one onDestroy cancels.
     */
    private Subscription subscription;

    /**
     * Stores the Terms_of_use preference as "true" at once and again when the server answers, then
     * posts member_id and sn to the domain's terms_approved endpoint; failures are only logged.
     */
    void approveTerms(final String username, final String security) {
        LoginActivity.setPreference("Terms_of_use", "true", LoginActivity.appContext);
        // getParams supplies the form body of the POST.
        requestQueue.add(new StringRequest(Request.Method.POST, appConfig.getDomain() + "/?app=terms_approved", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoginActivity.setPreference("Terms_of_use", "true", LoginActivity.appContext);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("member_id", username);
                params.put("sn", security);
                return params;
            }
        });
    }

    void saveAccount(String token) {
        preferences.setFirebaseToken(token);
    }

    
    void goToMain() {
        getView().openMainScreen(appConfig.getJoinUrl(), false);
    }
    
    void login() {
        final String username = getView().getUsername();
        final String security = getView().getSecurity();
        // Works as a flag that either empty field sets to 0. Both checks always run, so both
        // errors can show together. For example, an empty username with a filled security field
        // shows only the username error and sends no request.
        int step = 1;
        if (TextUtils.isEmpty(username)) {
            getView().showUsernameError();
            step = 0;
        }
        if (TextUtils.isEmpty(security)) {
            getView().showSecurityError();
            step = 0;
        }
        if (step != 0) {
            getView().setLoading(true);
            final String clubUrl = appConfig.getClubUrl();
            // The request runs on the io scheduler and the callbacks on the Android main thread,
            // which lets the Subscriber methods touch the view.
            subscription = loginService.login(clubUrl, username, security).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<LoginResponseDto>() {
                @Override
                public void onError(Throwable error) {
                    Timber.e(error, "Error getting login response");
                    if (isViewAttached()) {
                        getView().setLoading(false);
                        // An IOException maps to network_error, and any other Throwable maps to
                        // error_login.
                        final int errorRes = (error instanceof IOException) ? R.string.network_error : R.string.error_login;
                        getView().showError(errorRes);
                    }
                }
                
                @Override
                public void onNext(LoginResponseDto loginResponse) {
                    final LoginResponseDto.Status status = loginResponse.status();
                    // Credentials are saved and terms approved even if the view has detached, so a
                    // login that finishes after the screen closes still stores them.
                    if (status == LoginResponseDto.Status.ACTIVE) {
                        preferences.setCardNumber(username);
                        preferences.setSecurityNumber(security);
                        approveTerms(username, security);
                        CategorySyncTask.doNothing();
                    }
                    if (isViewAttached()) {
                        getView().setLoading(false);
                        if (status == LoginResponseDto.Status.ACTIVE) {
                            getView().openMainScreen(appConfig.getHomeUrl(), true);
                        }
                        else {
                            // Each non-active status supplies its own message resource through
                            // resId().
                            getView().showError(status.resId());
                        }
                    }
                }
                
                @Override
                public void onCompleted() {
                    // Register this device's push token for the member
                    final String userTopic = LoginActivity.userUuid;
                    String token = LoginActivity.pushToken;
                    // An empty token from the activity falls back to the messaging service's
                    // token.
                    if (token.equals("")) token = MyFirebaseMessagingService.token;
                    sendDeviceToken(username, security, userTopic, token);
                }
            });
        }
    }
    
    @Override
    public void onDestroy() {
        // This stops pending login callbacks; requests already added to the Volley queue are not
        // cancelled here.
        SubscriptionUtil.unsubscribe(subscription);
        super.onDestroy();
    }
    
    LoginPresenter(CynoroApi loginService, PrefsStore preferences, AppConfig appConfig) {
        this.loginService = loginService;
        this.preferences = preferences;
        this.appConfig = appConfig;
        // The queue is built from appConfig.context, so that context must be set before the
        // presenter is constructed.
        this.requestQueue = Volley.newRequestQueue(appConfig.context);
    }

    void sendDeviceToken(final String member_id, final String member_sn ,final String device, final String token) {
        // Posts handler=post_set_token along with member_id, member_sn, device and token to the
        // domain's firebase controller; the response and any error are only logged.
        requestQueue.add(new StringRequest(Request.Method.POST, appConfig.getDomain() + "/_source/firebase/controller.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("handler", "post_set_token");
                params.put("member_id", member_id);
                params.put("member_sn", member_sn);
                params.put("device", device);
                params.put("token", token);
                return params;
            }
        });
    }
}
