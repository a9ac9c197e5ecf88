/*
 * Supplies the base objects of the application graph: the Application (also served as the
 * Context), a Gson configured with the project's adapter factory, a Retrofit-backed CynoroApi and
 * an RxSharedPreferences wrapper. The methods that build Gson, CynoroApi and RxSharedPreferences
 * make a new object on each call. AppComponentImpl wraps those three in DoubleCheck so each is
 * made only once. provideApiService and providePreferenceStore take their inputs as parameters,
 * which the factories fetch from other providers first.
 */
package com.cynoro.cynoro2.di.module;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.cynoro.cynoro2.api.CynoroApi;
import com.cynoro.cynoro2.data.CynoroAdapterFactory;
import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.internal.platform.Platform;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.gson.Gson;

public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    Application provideApplication() {
        return application;
    }

    Context provideContext() {
        // Returns the same object as provideApplication, typed as Context.
        return application;
    }

    Gson provideGson() {
        com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
        // Registering CynoroAdapterFactory lets this Gson use the project's type adapters, and
        // setLenient relaxes Gson's parsing rules for malformed JSON.
        gsonBuilder.registerTypeAdapterFactory(
                CynoroAdapterFactory.create());
        gsonBuilder.setLenient();
        return gsonBuilder.create();
    }

    CynoroApi provideApiService(Gson gson) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new LoggingInterceptor.Builder()
                .loggable(false)
                .setLevel(Level.BASIC)
                .log(Platform.INFO)
                .request("Request")
                .response("Response").build());

        // The Gson passed in converts request and response bodies, and the RxJava call adapter
        // lets CynoroApi methods return RxJava types. Each call builds a fresh OkHttp client and
        // Retrofit instance.
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(clientBuilder.build())
                .baseUrl("http://www.example.com/").build()
                .create(CynoroApi.class);
    }

    RxSharedPreferences providePreferenceStore(Context context) {
        // Wraps the default SharedPreferences of the given context in a new RxSharedPreferences on
        // each call.
        return RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(context));
    }
}
