/*
 * Base for ResetAppFragment that hooks Dagger Hilt injection into attach. Each onAttach overload
 * makes one context wrapper from the host context, then injects through ResetAppFragmentComponent,
 * whose instance comes from a FragmentComponentManager created on first use. getContext returns
 * the same wrapper, inflated views get their own fragment-bound wrapper, and ViewModels are
 * created through Hilt's fragment factory.
 */
package com.prilarex.android.routing;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dev.hotwire.navigation.fragments.HotwireFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.routing.ResetAppFragmentComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_ResetAppFragment extends HotwireFragment implements GeneratedComponentManagerHolder {

    /**
     * Volatile so that a thread passing the unlocked null check sees a fully built manager.
     */
    private volatile FragmentComponentManager componentHolder;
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
        // The activity is only compared when a wrapper already exists; on a first attach
        // contextWrapper is null and the check passes.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectOnce();
    }

    @Override
    public Context getContext() {
        // Returns null when detached unless the fallback flag, set from FragmentGetContextFix,
        // asks to keep returning the stored wrapper.
        if (super.getContext() == null && !this.usesFallbackContext) {
            return null;
        }
        initContextWrapper();
        return this.wrappedContext;
    }

    /**
     * componentManagerInternal calls this at most once per instance, under componentLock;
     * overriding it swaps in a different manager.
     */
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
            // Setting the flag first keeps both onAttach overloads, which may both run for one
            // attach, from injecting twice.
            this.injected = true;
            ((ResetAppFragmentComponent) generatedComponent()).injectResetAppFragment((ResetAppFragment) UnsafeCasts.unsafeCast(this));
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
