package com.cynoro.cynoro2.di.module;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.cynoro.cynoro2.api.CynoroApi;
import com.cynoro.cynoro2.data.CynoroAdapterFactory;

import okhttp3.x;

import retrofit2.adapter.rxjava.h;
import retrofit2.m;

/**
 * Source of app-wide objects; the factories call its methods, and the component implementation
 * decides how often each runs.
 */
public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    Application provideApplication() {
        return application;
    }

    /**
     * The same Application object is handed out as the Context, so the context is app-scoped
     * rather than tied to one activity.
     */
    Context provideContext() {
        return application;
    }

    /**
     * Registers the app's adapter factory so the server models can be read and written by Gson.
     */
    com.google.gson.f provideGson() {
        com.google.gson.g gsonBuilder = new com.google.gson.g();
        gsonBuilder.a(
                CynoroAdapterFactory.create());
        gsonBuilder.a();
        return gsonBuilder.b();
    }

    /**
     * Gson comes in as an argument so the same converter setup as the rest of the graph is used.
     */
    CynoroApi provideApiService(com.google.gson.f gson) {
        x.a_2 clientBuilder = new x.a_2();
        // The logging interceptor uses the BASIC level with the tags "Request" and "Response".
        clientBuilder.a(new com.c.a.d_2.a_2()
                .b(false)
                .a(com.c.a.b_2.BASIC)
                .a(4)
                .a("Request")
                .b("Response").e());

        // The base URL is fixed here; changing the server means changing this string.
        return new m.a_2()
                .a(retrofit2.a.a.a_2.a(gson))
                .a(h.a())
                .a(clientBuilder.a())
                .a("http://www.example.com/").a()
                .a(CynoroApi.class);
    }

    /**
     * Wraps the default shared preferences of the given context, so every store built from it sees
     * the same file.
     */
    com.b.a.a.c_2 providePreferenceStore(Context context) {
        return com.b.a.a.c_2.a(PreferenceManager.getDefaultSharedPreferences(context));
    }
}
