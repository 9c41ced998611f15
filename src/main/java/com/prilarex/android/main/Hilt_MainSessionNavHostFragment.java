/*
 * Base for the main session's navigator host fragment, doing Dagger Hilt injection on attach. It
 * wraps the host context once, then injects once through a component from a
 * FragmentComponentManager created on first use. Afterwards getContext, the layout inflater and
 * the default ViewModel factory all go through Hilt helpers tied to this fragment. The injected
 * flag and the stored wrapper are not reset anywhere here, so they last for the fragment's
 * lifetime.
 */
package com.prilarex.android.main;

import app.main.MainSessionNavHostFragmentComponent;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dev.hotwire.navigation.navigator.NavigatorHost;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_MainSessionNavHostFragment extends NavigatorHost implements GeneratedComponentManagerHolder {

    private volatile FragmentComponentManager componentHolder;
    /**
     * Guards creation only; once the manager exists, reads skip the lock because the field is
     * volatile.
     */
    private final Object componentLock = new Object();
    private boolean injected = false;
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
            // Built from super.getContext(), the raw host context; calling the overridden
            // getContext here would recurse.
            this.wrappedContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // With the fix disabled the flag is true, so after detach getContext still returns
            // this wrapper; with it enabled, getContext returns null once the host context is
            // gone.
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
        // Fails when a wrapper from an earlier attach belongs to a different activity, as with a
        // fragment retained across activities.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectOnce();
    }

    @Override
    public Context getContext() {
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
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    protected void injectOnce() {
        if (!this.injected) {
            // The flag flips before the call so the second onAttach path returns without a second
            // injection.
            this.injected = true;
            ((MainSessionNavHostFragmentComponent) generatedComponent()).injectMainSessionNavHostFragment((MainSessionNavHostFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory, passing it to Hilt's fragment factory as the delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public GeneratedComponentManager componentManager() {
        return componentManagerInternal();
    }
}
