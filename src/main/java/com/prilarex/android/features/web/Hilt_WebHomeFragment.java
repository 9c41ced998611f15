/*
 * Adds Hilt injection for the web home screen on top of WebFragment, keeping its own context
 * wrapper and injected flag apart from any superclass state. Each onAttach wraps the context once
 * and injects once through WebHomeFragmentInjector.
 */
package com.prilarex.android.features.web;

import app.web.WebHomeFragmentInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_WebHomeFragment extends WebFragment {

    private boolean injected = false;
    /**
     * These are this class's own copies of the wrapper state; getContext here consults only these,
     * not any superclass fields.
     */
    private boolean usesFallbackContext2;
    private ContextWrapper wrappedContext2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectOnce();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.wrappedContext2;
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectOnce();
    }

    private void initContextWrapper() {
        if (this.wrappedContext2 == null) {
            // super.getContext() dispatches to a superclass override if one exists, so this
            // wrapper may wrap another wrapper.
            this.wrappedContext2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.usesFallbackContext2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !this.usesFallbackContext2) {
            return null;
        }
        initContextWrapper();
        return this.wrappedContext2;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    protected void injectOnce() {
        if (!this.injected) {
            this.injected = true;
            ((WebHomeFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectWebHomeFragment((WebHomeFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
