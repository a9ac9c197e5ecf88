/*
 * Gives each screen its dependencies: onCreate builds an activity component bound to this activity
 * and passes it to the subclass's injectDependencies. Each setContentView call binds the annotated
 * views right after the layout is inflated.
 */
package com.cynoro.cynoro2.ui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.cynoro.cynoro2.CynoroApplication;
import com.cynoro.cynoro2.di.component.ActivityComponent;
import com.cynoro.cynoro2.di.module.ActivityModule;

/**
 * Injects each screen from its activity component and binds its views once the layout is set.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs inside super.onCreate, so injected fields are ready for the subclass's own onCreate
        // code.
        injectDependencies(CynoroApplication.get(this).activityComponentBuilder()
                .createActivityComponent(new ActivityModule(this)));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    protected abstract void injectDependencies(ActivityComponent component);
}
