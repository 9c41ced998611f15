/*
 * Base activity that injects the main activity through Dagger Hilt and keeps a saved-state holder
 * in step with the activity's lifetime. The constructor registers a context-available listener, so
 * injection runs when ComponentActivity reports its context during onCreate. After super.onCreate
 * the SavedStateHandleHolder is fetched from the lazily built ActivityComponentManager, and
 * onDestroy clears it.
 */
package com.prilarex.android.main;

import app.main.MainActivityComponent;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dev.hotwire.navigation.activities.HotwireActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltMainActivity extends HotwireActivity implements GeneratedComponentManagerHolder {

    private volatile ActivityComponentManager activityComponentManager;
    private final Object componentLock = new Object();
    /**
     * Stays null when the application is not a GeneratedComponentManager, and onDestroy then skips
     * clearing.
     */
    private SavedStateHandleHolder retainedComponentManager;
    private boolean injected = false;

    public GeneratedComponentManager componentManager() {
        return componentManagerInternal();
    }

    // Lazily creates the component manager with double-checked locking.
    public final ActivityComponentManager componentManagerInternal() {
        if (this.activityComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.activityComponentManager == null) {
                    this.activityComponentManager = createComponentManager();
                }
            }
        }
        return this.activityComponentManager;
    }

    /**
     * Package-private, so only subclasses in this package can extend it; registering here means
     * injection happens inside super.onCreate, before subclass code that follows it.
     */
    HiltMainActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltMainActivity.this.injectOnce();
            }
        });
    }

    private void initRetainedComponent() {
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = componentManagerInternal().getSavedStateHandleHolder();
            this.retainedComponentManager = holder;
            // An invalid holder is given the activity's default ViewModel creation extras; a valid
            // one is left as it is.
            if (holder.isInvalid()) {
                this.retainedComponentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    protected void injectOnce() {
        if (!this.injected) {
            // Set before injecting so a second context-available callback does not inject twice.
            this.injected = true;
            ((MainActivityComponent) generatedComponent()).injectMainActivity((MainActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManagerInternal().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRetainedComponent();
    }

    @Override
    protected void onDestroy() {
        // Cleared after super.onDestroy, and only when initRetainedComponent stored a holder.
        super.onDestroy();
        SavedStateHandleHolder holder = this.retainedComponentManager;
        if (holder != null) {
            holder.clear();
        }
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
}
