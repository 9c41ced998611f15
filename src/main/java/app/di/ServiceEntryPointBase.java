/*
 * Abstract base for the service component, combining messaging service injection with
 * ServiceComponent; ServiceComponentImpl extends it.
 */
package app.di;

import app.messaging.MessagingServiceInjector;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ServiceEntryPointBase implements MessagingServiceInjector, ServiceComponent, GeneratedComponent {
}
