/*
 * Application base that owns the root component. An ApplicationComponentManager builds that
 * component through DaggerAppComponent.Builder, with this application as the context module.
 * onCreate performs the one-time application injection between Sentry's two start-metric calls.
 */
package app.di;

import android.app.Application;

import com.prilarex.android.JumpstartApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import io.sentry.android.core.performance.AppStartMetrics;

public abstract class HiltBaseApplication extends Application implements GeneratedComponentManagerHolder {
   /**
    * The supplier runs when the manager first needs the component; later generatedComponent calls
    * return that same instance.
    */
   private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
      @Override
      public Object get() {
         return DaggerAppComponent.builder().appModule(new ApplicationContextModule(HiltBaseApplication.this)).build();
      }
   });
   /**
    * Set before the injection call runs, so repeated calls to injectIfNecessary skip injection.
    */
   private boolean injected = false;

   public final ApplicationComponentManager componentManager() {
      return this.componentManager;
   }

   protected void injectIfNecessary() {
      if (!this.injected) {
         // The cast holds because the builder returns ActivityRetainedBuilderEntryPointBase, which
         // implements AppGeneratedComponent.
         this.injected = true;
         ((AppGeneratedComponent)this.generatedComponent()).injectApplication((JumpstartApplication)UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public void onCreate() {
      AppStartMetrics.onApplicationCreate(this);
      // Injection runs before super.onCreate, and the two AppStartMetrics calls bracket both
      // steps.
      this.injectIfNecessary();
      super.onCreate();
      AppStartMetrics.onApplicationPostCreate(this);
   }
}
