/*
 * Base web fragment that ties Dagger Hilt injection to the fragment lifecycle. Either onAttach
 * overload wraps the host context once and then injects once, through a component from a
 * FragmentComponentManager created on first use. getContext, the layout inflater and the default
 * ViewModel factory then all go through Hilt helpers bound to this fragment.
 */
package com.prilarex.android.features.web;

import app.web.WebFragmentInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dev.hotwire.navigation.fragments.HotwireWebFragment;

public abstract class Hilt_WebFragment extends HotwireWebFragment implements GeneratedComponentManagerHolder {

    /**
     * Volatile so the unlocked first check in componentManagerInternal never sees a partly built
     * manager; componentLock guards creation.
     */
    private volatile FragmentComponentManager componentHolder;
    private final Object componentLock = new Object();
    private boolean injected = false;
    /**
     * Read once from FragmentGetContextFix; when true, getContext keeps returning the stored
     * wrapper after super.getContext() has gone null, and when false it returns null then.
     */
    private boolean usesFallbackContext;
    private ContextWrapper wrappedContext;

    @Override
    public final Object generatedComponent() {
        return componentManagerInternal().generatedComponent();
    }

    // Lazily creates the component manager with double-checked locking.
    public final FragmentComponentManager componentManagerInternal() {
        if (this.componentHolder == null) {
            synchronized (this.componentLock) {
                if (this.componentHolder == null) {
                    this.componentHolder = createComponentManager();
                }
            }
        }
        return this.componentHolder;
    }

    private void initContextWrapper() {
        if (this.wrappedContext == null) {
            // Uses super.getContext() because the overridden getContext calls this method and
            // would recurse before the wrapper exists.
            this.wrappedContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.usesFallbackContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectOnce();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.wrappedContext;
        // A wrapper left from an earlier attach must belong to the same activity; reattaching a
        // retained fragment to a new activity fails this check.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectOnce();
    }

    @Override
    public Context getContext() {
        // Before the first attach the flag is still false, so an unattached fragment gets null
        // rather than a wrapper.
        if (super.getContext() == null && !this.usesFallbackContext) {
            return null;
        }
        initContextWrapper();
        return this.wrappedContext;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through the clone get a wrapper that carries this fragment rather than
        // the bare inflater context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    protected void injectOnce() {
        if (!this.injected) {
            // The flag is set before injecting, so a repeat call from the other onAttach overload
            // or a subclass finds it set and skips.
            this.injected = true;
            ((WebFragmentInjector) generatedComponent()).injectWebFragment((WebFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public GeneratedComponentManager componentManager() {
        return componentManagerInternal();
    }
}
