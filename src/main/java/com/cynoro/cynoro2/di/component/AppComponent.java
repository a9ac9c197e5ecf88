package com.cynoro.cynoro2.di.component;

import com.cynoro.cynoro2.CynoroApplication;
import com.cynoro.cynoro2.api.CategorySyncJob;
import com.cynoro.cynoro2.api.CategorySyncTask;
import com.cynoro.cynoro2.api.CynoroApi;
import com.cynoro.cynoro2.common.AppConfig;
import com.cynoro.cynoro2.common.KeyboardHelper;
import com.cynoro.cynoro2.common.PrefsStore;

public interface AppComponent {
    // these does objects that can be injected
    void inject(CynoroApplication app);

    /**
     * Job and task share the same three providers in the implementation.
     */
    void inject(CategorySyncJob job);

    void inject(CategorySyncTask task);

    // Here we are going to state the objects that can be used publicly
    // in any class that has access to this compoment
    KeyboardHelper getKeyboardHelper();
    /**
     * Exposed so components built on top of this one can read these objects without knowing how
     * they are made.
     */
    CynoroApi getApiService();
    PrefsStore getPrefsStore();
    AppConfig getAppConfig();
}
