/*
 * Sets up the application-wide state that screens and background work use. onCreate builds the app
 * component from an AppModule bound to this application. It then derives the activity component
 * builder from that component, so both exist before any activity reaches them through get. Last,
 * it registers a creator that maps the two sync tags to their job classes and schedules both: a
 * daily window and an immediate one-off run.
 */
package com.cynoro.cynoro2;

import android.app.Application;
import android.content.Context;

import com.cynoro.cynoro2.api.CategorySyncJob;
import com.cynoro.cynoro2.api.CategorySyncTask;
import com.cynoro.cynoro2.di.component.ActivityComponentBuilder;
import com.cynoro.cynoro2.di.component.ActivityComponentBuilderImpl;
import com.cynoro.cynoro2.di.component.AppComponent;
import com.cynoro.cynoro2.di.component.AppComponentImpl;
import com.cynoro.cynoro2.di.module.AppModule;
import com.evernote.android.job.DailyJob;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Builds the app component once, hands activities their component builder, and registers and
 * schedules the category sync.
 */
public class CynoroApplication extends Application {

    /**
     * These tags connect scheduled requests to the creator below. For any other tag, create
     * returns null, so this creator makes no job for it.
     */
    public static final String SYNC_JOB_TAG = "CategorySyncJob";
    public static final String SYNC_TASK_TAG = "CategorySyncTask";

    private AppComponent component;
    private ActivityComponentBuilder activityComponentBuilder;

    /**
     * Casts the application context, which only works while the manifest names this class as the
     * application.
     */
    public static CynoroApplication get(Context context) {
        return (CynoroApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.plant(new Timber.DebugTree());
        component = AppComponentImpl.builder().setAppModule(new AppModule(this)).build();
        component.inject(this);
        activityComponentBuilder = ActivityComponentBuilderImpl.builder().setAppComponent(component).build();

        // Registered before the schedule calls, so a request that runs has a creator for its tag.
        JobManager.create(this).addJobCreator(new JobCreator() {
            @Override
            public Job create(String tag) {
                if (SYNC_JOB_TAG.equals(tag)) {
                    return new CategorySyncJob();
                }
                return SYNC_TASK_TAG.equals(tag) ? new CategorySyncTask() : null;
            }
        });
        // The window opens one hour after midnight and closes six hours after it (3,600,000 to
        // 21,600,000 ms).
        DailyJob.schedule(new JobRequest.Builder(SYNC_JOB_TAG), TimeUnit.HOURS.toMillis(1), TimeUnit.HOURS.toMillis(6));
        // A one-off run as soon as possible, independent of the daily window.
        new JobRequest.Builder(SYNC_TASK_TAG).startNow().build().schedule();
    }

    public AppComponent component() {
        return component;
    }

    public ActivityComponentBuilder activityComponentBuilder() {
        return activityComponentBuilder;
    }
}
