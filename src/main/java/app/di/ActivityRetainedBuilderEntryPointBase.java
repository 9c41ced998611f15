/*
 * Abstract base for the root component, which DaggerAppComponent.Builder.build returns and
 * AppComponentImpl extends. It adds application injection through AppGeneratedComponent, builders
 * for retained and service components, and the FragmentGetContextFix flag.
 */
package app.di;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ActivityRetainedBuilderEntryPointBase implements AppGeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
}
