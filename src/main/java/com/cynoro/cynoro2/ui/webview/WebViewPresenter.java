/*
 * Serves the web view screen. It hands URLs to the view, exposes and clears the member card and
 * security numbers kept in PrefsStore, stores a Firebase token there, and posts the member's
 * device token to a server endpoint. attachView reports an error to the view when either stored
 * number is missing. Methods that call getView() expect a view to be attached, and one request
 * queue per presenter is reused by every postDeviceToken call.
 */
package com.cynoro.cynoro2.ui.webview;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import com.cynoro.cynoro2.common.AppConfig;
import com.cynoro.cynoro2.common.PrefsStore;
import com.cynoro.cynoro2.ui.base.BasePresenter;

public class WebViewPresenter extends BasePresenter<WebViewView> {

    private final PrefsStore userSession;
    private final AppConfig appConfig;
    /**
     * Created in the constructor from appConfig.context, so AppConfig must already hold a context
     * when the presenter is built.
     */
    private final RequestQueue requestQueue;

    WebViewPresenter(PrefsStore userSession, AppConfig appConfig) {
        this.userSession = userSession;
        this.appConfig = appConfig;
        this.requestQueue = Volley.newRequestQueue(appConfig.context);
    }

    void loadUrl(String url) {
        getView().loadUrl(url);
    }

    String getMemberId() {
        return userSession.getCardNumber();
    }

    String getMemberSn() {
        return  userSession.getSecurityNumber();
    }

    void clearMemberId() { userSession.setCardNumber(null); }

    void clearMemberSn() { userSession.setSecurityNumber(null); }

    void setToken(String token) {userSession.setFirebaseToken(token);}

    String getToken() {return userSession.getFirebaseToken();}

    @Override
    public void attachView(final WebViewView view) {
        super.attachView(view);

        // A null or empty value in either number is enough to show the error; the view stays
        // attached and no navigation happens here.
        if (TextUtils.isEmpty(getMemberId()) || TextUtils.isEmpty(getMemberSn())) {
            getView().showError();
        }
    }

    /**
     * Primary maps to the card URL from AppConfig, and secondary to the home URL.
     */
    void loadPrimaryUrl() {
        getView().loadUrl(appConfig.getCardUrl());
    }

    void loadSecondaryUrl() {
        getView().loadUrl(appConfig.getHomeUrl());
    }


    /**
     * The member numbers are read when this is called and captured as finals, so the request body
     * carries those values even if the store changes before Volley builds it.
     */
    void postDeviceToken(final String device, final String token ) {
        final String memberId = getMemberId();
        final String memberSn = getMemberSn();

            // Volley calls both listeners on the main thread; success and failure are only logged,
            // so the caller never learns the outcome.
            StringRequest myReq = new StringRequest(Request.Method.POST,
                    appConfig.getDomain() + "/_source/firebase/controller.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response",response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("Error.Response",error.toString() );
                        }
                    }
            ){
                // form fields sent with the POST body
                protected Map<String,String> getParams() {
                    // Volley form-encodes this map into the body. handler fixes the server action,
                    // and the other keys carry the captured member numbers, the device and the
                    // token.
                    Map<String, String>  params = new HashMap<String, String>();
                    params.put("handler", "post_set_token");
                    params.put("member_id", memberId);
                    params.put("member_sn", memberSn);
                    params.put("device",device);
                    params.put("token", token);

                    return params;
                }
            };
            // The request runs on Volley's own threads, so postDeviceToken returns right away.
            requestQueue.add(myReq);

    }
}
