/*
 * Joins the injection interfaces for MainSessionNavHostFragment, WebFragment, WebHomeFragment and
 * ResetAppFragment with the fragment view model entry point into one abstract base for
 * FragmentComponentImpl.
 */
package app.di;

import app.web.WebFragmentInjector;
import app.web.WebHomeFragmentInjector;

import app.main.MainSessionNavHostFragmentComponent;

import app.routing.ResetAppFragmentComponent;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public abstract class FragmentEntryPointBase implements MainSessionNavHostFragmentComponent, WebFragmentInjector, WebHomeFragmentInjector, ResetAppFragmentComponent, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
