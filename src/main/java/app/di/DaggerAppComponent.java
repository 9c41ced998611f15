/*
 * Builds the Hilt component tree for the app. DaggerAppComponent.Builder creates one
 * AppComponentImpl that holds all application-wide bindings behind lazily caching providers. Each
 * narrower scope (activity-retained, activity, fragment, service, view model) comes from its own
 * builder and keeps references to its parent components. The narrower components inject members by
 * reading AppComponentImpl's providers, so one application component hands the same cached objects
 * to MainActivity, the fragments, the messaging service and MainViewModel. A builder's build
 * throws unless all of its required inputs were set first.
 */
package app.di;

import app.modules.BaseUrlFactory;
import app.modules.DataDirProviderFactory;
import app.modules.DispatcherFactory;
import app.modules.HttpClientFactory;
import app.modules.NotificationBadgeStoreFactory;
import app.modules.OkHttpClientProviderFactory;
import app.modules.PrefsRepositoryFactory;
import app.modules.RepositoryProviderFactory;
import app.modules.ResourceProviderFactory;
import app.modules.RetrofitBuilderProviderFactory;
import app.modules.RetrofitFactory;
import app.modules.ScopeFactory;
import app.modules.ServiceModule;
import app.modules.SettingsStoreFactory;
import app.modules.SharedPreferencesFactory;
import app.modules.TaskCompletionListenerFactory;

import repositories.NotificationRepository;
import repositories.UserRepository;

import core.JumpstartConfiguration;

import app.network.DataDirProvider;
import urls.AppUrls;
import app.network.RetrofitBuilderProvider;

import setup.HotwireInitializer;

import app.main.MainActivityInjector;
import app.main.MainSessionNavHostFragmentInjector;
import app.main.MainViewModelKey;
import app.main.MainActivityViewModelKey;
import app.main.MainActivityViewModelFactory;

import app.routing.ResetAppFragmentInjector;

import app.messaging.MessagingServiceFieldInjector;
import app.messaging.NotificationBadgeStore;
import app.messaging.TaskCompletionListener;

import app.web.WebFragmentFieldInjector;

import kotlinx.coroutines.CoroutineExceptionHandler;

import com.prilarex.android.JumpstartApplication;
import com.prilarex.android.features.notifications.JumpstartMessagingService;
import com.prilarex.android.features.web.WebFragment;
import com.prilarex.android.features.web.WebHomeFragment;
import com.prilarex.android.main.MainActivity;
import com.prilarex.android.main.MainSessionNavHostFragment;
import com.prilarex.android.main.MainViewModel;
import com.prilarex.android.routing.ResetAppFragment;

import android.app.Activity;
import android.app.Service;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

public abstract class DaggerAppComponent {
   /**
    * Starting point for creating the root component; the returned builder must be given an
    * ApplicationContextModule before build.
    */
   public static DaggerAppComponent.Builder builder() {
      return new DaggerAppComponent.Builder();
   }

   /**
    * Collects the Activity for a new ActivityComponentImpl, which shares the application and
    * activity-retained components passed to this builder.
    */
   private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
      private final DaggerAppComponent.AppComponentImpl appComponentImpl;
      private final DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImpl;
      private Activity activity;

      private ActivityComponentBuilder(DaggerAppComponent.AppComponentImpl appComponentImpl, DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImpl) {
         this.appComponentImpl = appComponentImpl;
         this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      }

      /**
       * A null activity is rejected here with a NullPointerException, so the failure shows at the
       * call site rather than at build.
       */
      @Override
      public DaggerAppComponent.ActivityComponentBuilder activity(Activity activity) {
         this.activity = (Activity)Preconditions.checkNotNull(activity);
         return this;
      }

      /**
       * Throws IllegalStateException if no activity was set; otherwise it creates a new component
       * on every call.
       */
      @Override
      public ActivityEntryPointBase build() {
         Preconditions.checkBuilderRequirement(this.activity, Activity.class);
         return new DaggerAppComponent.ActivityComponentImpl(this.appComponentImpl, this.activityRetainedComponentImpl, this.activity);
      }
   }

   /**
    * Activity-scoped component: it creates fragment and view model builders bound to its parents
    * and fills MainActivity's injected fields from application-wide providers.
    */
   private static final class ActivityComponentImpl extends ActivityEntryPointBase {
      /**
       * Handed to fragment builders so that a fragment component can forward view model factory
       * lookups to its host activity's component.
       */
      private final DaggerAppComponent.ActivityComponentImpl self;
      private final DaggerAppComponent.AppComponentImpl appComponentImpl;
      private final DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private ActivityComponentImpl(DaggerAppComponent.AppComponentImpl appComponentImpl, DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activityParam) {
         this.self = this;
         this.appComponentImpl = appComponentImpl;
         this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      }

      /**
       * Sets MainActivity's HotwireInitializer from repositoryProvider and its AppUrls from
       * urlProvider. Both are cached application-wide, so every activity instance receives the
       * same two objects.
       */
      private MainActivity injectMainActivityMembers(MainActivity activity) {
         MainActivityInjector.injectHotwireInitializer(activity, (HotwireInitializer)this.appComponentImpl.repositoryProvider.get());
         MainActivityInjector.injectAppUrls(activity, (AppUrls)this.appComponentImpl.urlProvider.get());
         return activity;
      }

      /**
       * Returns a new builder tied to this activity component on each call, so each fragment gets
       * its own FragmentComponentImpl.
       */
      @Override
      public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
         return new DaggerAppComponent.FragmentComponentBuilder(this.appComponentImpl, this.activityRetainedComponentImpl, this.self);
      }

      /**
       * Returns a new builder on each call; the view model components it makes reach only the
       * application and retained components, not this activity.
       */
      @Override
      public dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder() {
         return new DaggerAppComponent.ViewModelComponentBuilder(this.appComponentImpl, this.activityRetainedComponentImpl);
      }

      /**
       * Pairs the key map from getViewModelKeys with a new ViewModelComponentBuilder to form the
       * factory that Hilt's default view model factories use for this activity.
       */
      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
         return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(this.getViewModelKeys(), new DaggerAppComponent.ViewModelComponentBuilder(this.appComponentImpl, this.activityRetainedComponentImpl));
      }

      /**
       * The map built here is a singleton map, so the activity-level factory knows of exactly one
       * key, MainActivityViewModelKey.key.
       */
      @Override
      public Map getViewModelKeys() {
         return LazyClassKeyMap.of(Collections.singletonMap(MainActivityViewModelKey.key, MainActivityViewModelFactory.provide()));
      }

      /**
       * Implements the MainActivityComponent injection method by delegating to
       * injectMainActivityMembers and discarding the returned instance.
       */
      @Override
      public void injectMainActivity(MainActivity activity) {
         this.injectMainActivityMembers(activity);
      }
   }

   /**
    * Collects the SavedStateHandleHolder that must be present before an activity-retained
    * component can be built. A null holder fails at the setter and an unset one fails at build.
    */
   private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
      private final DaggerAppComponent.AppComponentImpl appComponentImpl;
      private SavedStateHandleHolder savedStateHandleHolder;

      private ActivityRetainedComponentBuilder(DaggerAppComponent.AppComponentImpl appComponentImpl) {
         this.appComponentImpl = appComponentImpl;
      }

      @Override
      public DaggerAppComponent.ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
         this.savedStateHandleHolder = (SavedStateHandleHolder)Preconditions.checkNotNull(savedStateHandleHolder);
         return this;
      }

      @Override
      public ActivityRetainedEntryPointBase build() {
         Preconditions.checkBuilderRequirement(this.savedStateHandleHolder, SavedStateHandleHolder.class);
         return new DaggerAppComponent.ActivityRetainedComponentImpl(this.appComponentImpl, this.savedStateHandleHolder);
      }
   }

   /**
    * Component that in Hilt's model outlives activity recreation. It owns only the retained
    * lifecycle provider and hands out activity builders.
    */
   private static final class ActivityRetainedComponentImpl extends ActivityRetainedEntryPointBase {
      /**
       * Assigned in initialize during construction and wrapped in DoubleCheck, so
       * getActivityRetainedLifecycle returns one lifecycle object per retained component.
       */
      private Provider activityRetainedLifecycleProvider;
      private final DaggerAppComponent.ActivityRetainedComponentImpl self;
      private final DaggerAppComponent.AppComponentImpl appComponentImpl;

      private ActivityRetainedComponentImpl(DaggerAppComponent.AppComponentImpl appComponentImpl, SavedStateHandleHolder savedStateHandleHolder) {
         // self is assigned before initialize runs because the provider created there captures it.
         this.self = this;
         this.appComponentImpl = appComponentImpl;
         this.initialize(savedStateHandleHolder);
      }

      private void initialize(SavedStateHandleHolder savedStateHandleHolder) {
         this.activityRetainedLifecycleProvider = DoubleCheck.provider(new DaggerAppComponent.ActivityRetainedComponentImpl.SwitchingProvider(this.appComponentImpl, this.self, 0));
      }

      /**
       * Activity builders created here share this retained component as their parent.
       */
      @Override
      public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
         return new DaggerAppComponent.ActivityComponentBuilder(this.appComponentImpl, this.self);
      }

      @Override
      public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
         // The first call runs the SwitchingProvider and caches its result; later calls return the
         // cached lifecycle.
         return (ActivityRetainedLifecycle)this.activityRetainedLifecycleProvider.get();
      }

      /**
       * Maps a numeric id to a binding of this retained component. Id 0 is the only id assigned in
       * initialize, and it yields the retained lifecycle.
       */
      private static final class SwitchingProvider implements Provider {
         private final DaggerAppComponent.AppComponentImpl appComponentImpl;
         private final DaggerAppComponent.ActivityRetainedComponentImpl self;
         private final int id;

         SwitchingProvider(DaggerAppComponent.AppComponentImpl appComponentImpl, DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
            this.appComponentImpl = appComponentImpl;
            this.self = activityRetainedComponentImpl;
            this.id = id;
         }

         @Override
         public Object get() {
            if (this.id == 0) {
               return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
            } else {
               // Any other id means a provider was created with a number that get does not handle;
               // the AssertionError carries that number.
               throw new AssertionError(this.id);
            }
         }
      }
   }

   /**
    * Root component created by DaggerAppComponent.Builder. It owns the application-wide providers,
    * the ServiceModule and the ApplicationContextModule, and it hands out builders for retained
    * and service components.
    */
   private static final class AppComponentImpl extends ActivityRetainedBuilderEntryPointBase {
      /**
       * Each Provider field holds a DoubleCheck-wrapped SwitchingProvider whose id selects the
       * factory in SwitchingProvider.get. A field's name and the type its consumers cast to can
       * differ: urlProvider (id 5) is cast to AppUrls, and sessionManager (id 10) is cast to
       * NotificationBadgeStore.
       */
      private Provider baseUrlProvider;
      private Provider httpClientProvider;
      private Provider sessionManager;
      private Provider retrofitProvider;
      private Provider urlProvider;
      private Provider prefsRepository;
      private Provider retrofitBuilder;
      private Provider contextProvider;
      private Provider settingsStore;
      private Provider dataDirProvider;
      private Provider MessagingService;
      private Provider scopeProvider;
      private Provider repositoryProvider;
      private Provider resourceProvider;
      private final DaggerAppComponent.AppComponentImpl self;
      /**
       * Passed to the factories for ids 0 and 9 to 13, and to DispatcherFactory on every
       * dispatcher lookup.
       */
      private final ServiceModule serviceModule;
      /**
       * Source of the application Context, which ids 0 and 7 read through provideContext each time
       * they run.
       */
      private final ApplicationContextModule appModule;

      private AppComponentImpl(ApplicationContextModule appModule, ServiceModule serviceModuleParam) {
         // self and both modules are stored before initializeProviders, so the SwitchingProviders
         // created there capture a fully set reference. No provider runs until its first get.
         this.self = this;
         this.serviceModule = serviceModuleParam;
         this.appModule = appModule;
         this.initializeProviders(appModule, serviceModuleParam);
      }

      /**
       * Returns a new service builder on each call, and every service component built from it
       * reads its bindings from this component.
       */
      @Override
      public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
         return new DaggerAppComponent.ServiceComponentBuilder(this.self);
      }

      @Override
      public void injectApplication(JumpstartApplication jumpstartApplication) {
         // The application class has no injected members.
      }

      /**
       * Every retained component built through the returned builder shares this component's cached
       * bindings.
       */
      @Override
      public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
         return new DaggerAppComponent.ActivityRetainedComponentBuilder(this.self);
      }

      /**
       * An empty set contributes no value for the FragmentGetContextFix flag.
       */
      @Override
      public Set getDisableFragmentGetContextFix() {
         return Collections.emptySet();
      }

      /**
       * Assigns all 14 provider fields, one for each id from 0 to 13. A SwitchingProvider reads
       * its sibling fields only inside get, so the order of these assignments does not matter as
       * long as nothing calls get before this method returns.
       */
      private void initializeProviders(ApplicationContextModule appModuleParam, ServiceModule serviceModuleParam) {
         this.baseUrlProvider = DoubleCheck.provider(new DaggerAppComponent.AppComponentImpl.SwitchingProvider(this.self, 6));
         this.urlProvider = DoubleCheck.provider(new DaggerAppComponent.AppComponentImpl.SwitchingProvider(this.self, 5));
         this.httpClientProvider = DoubleCheck.provider(new DaggerAppComponent.AppComponentImpl.SwitchingProvider(this.self, 4));
         this.retrofitProvider = DoubleCheck.provider(new DaggerAppComponent.AppComponentImpl.SwitchingProvider(this.self, 3));
         this.retrofitBuilder = DoubleCheck.provider(new DaggerAppComponent.AppComponentImpl.SwitchingProvider(this.self, 2));
         this.contextProvider = DoubleCheck.provider(new DaggerAppComponent.AppComponentImpl.SwitchingProvider(this.self, 7));
         this.settingsStore = DoubleCheck.provider(new DaggerAppComponent.AppComponentImpl.SwitchingProvider(this.self, 8));
         this.dataDirProvider = DoubleCheck.provider(new DaggerAppComponent.AppComponentImpl.SwitchingProvider(this.self, 9));
         this.prefsRepository = DoubleCheck.provider(new DaggerAppComponent.AppComponentImpl.SwitchingProvider(this.self, 1));
         this.MessagingService = DoubleCheck.provider(new DaggerAppComponent.AppComponentImpl.SwitchingProvider(this.self, 11));
         this.scopeProvider = DoubleCheck.provider(new DaggerAppComponent.AppComponentImpl.SwitchingProvider(this.self, 12));
         this.sessionManager = DoubleCheck.provider(new DaggerAppComponent.AppComponentImpl.SwitchingProvider(this.self, 10));
         this.repositoryProvider = DoubleCheck.provider(new DaggerAppComponent.AppComponentImpl.SwitchingProvider(this.self, 0));
         this.resourceProvider = DoubleCheck.provider(new DaggerAppComponent.AppComponentImpl.SwitchingProvider(this.self, 13));
      }

      /**
       * One class covers every application binding: get dispatches on id and fetches dependencies
       * through the component's cached provider fields. A shared dependency is therefore built
       * only once, however many bindings use it.
       */
      private static final class SwitchingProvider implements Provider {
         private final DaggerAppComponent.AppComponentImpl appComponentImpl;
         private final int id;

         SwitchingProvider(DaggerAppComponent.AppComponentImpl appComponentImpl, int id) {
            this.appComponentImpl = appComponentImpl;
            this.id = id;
         }

         // Each id creates one application-wide binding.
         @Override
         public Object get() {
            // The cast on each fetched dependency must match what that id's factory returns. If a
            // field is wired to the wrong id, the mismatch appears as a ClassCastException at the
            // first get.
            switch(this.id) {
                case 0:
                    // Example: arguments are evaluated left to right. The first
                    // repositoryProvider.get() therefore builds prefsRepository (id 1), which
                    // pulls in ids 2, 3, 4, 5 and 6. After that, urlProvider is served from the
                    // cache and sessionManager (id 10) and dataDirProvider (id 9) are read. The
                    // Context and the dispatcher are fetched directly and are not cached here.
                    return RepositoryProviderFactory.provideRepositoryProvider(appComponentImpl.serviceModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule), DispatcherFactory.provideDispatcher(appComponentImpl.serviceModule), (UserRepository)appComponentImpl.prefsRepository.get(), (AppUrls)appComponentImpl.urlProvider.get(), (NotificationBadgeStore)appComponentImpl.sessionManager.get(), (DataDirProvider)appComponentImpl.dataDirProvider.get());

                case 1:
                    // Id 8 needs ids 2 and 7, so by the time the third argument runs those two are
                    // already cached from the first two arguments.
                    return PrefsRepositoryFactory.providePrefsRepository((RetrofitBuilderProvider)appComponentImpl.retrofitBuilder.get(), (SharedPreferences)appComponentImpl.contextProvider.get(), (NotificationRepository)appComponentImpl.settingsStore.get(), (DataDirProvider)appComponentImpl.dataDirProvider.get());

                case 2:
                    // Wraps the single cached Retrofit instance from id 3.
                    return RetrofitBuilderProviderFactory.provideRetrofitBuilderProvider((Retrofit)appComponentImpl.retrofitProvider.get());

                case 3:
                    // The first argument asks id 4, which goes through ids 5 and 6, so the base
                    // URL is already cached when the second argument reads it. Both paths
                    // therefore use the same string.
                    return RetrofitFactory.provideRetrofit((OkHttpClient)appComponentImpl.httpClientProvider.get(), (String)appComponentImpl.baseUrlProvider.get());

                case 4:
                    // Needs the value from id 5, which other consumers cast to AppUrls.
                    return HttpClientFactory.provideHttpClient((AppUrls)appComponentImpl.urlProvider.get());

                case 5:
                    // Built from the id 6 base URL; the value is cast to AppUrls wherever
                    // urlProvider is read.
                    return OkHttpClientProviderFactory.provideOkHttpClientProvider((String)appComponentImpl.baseUrlProvider.get());

                case 6:
                    // Leaf binding with no dependencies; ids 3, 5, 9 and 13 all read this one
                    // cached string.
                    return BaseUrlFactory.provideBaseUrl();

                case 7:
                    // The Context is taken from appModule each time this case runs, but the
                    // SharedPreferences result is cached by contextProvider's DoubleCheck.
                    return SharedPreferencesFactory.provideSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));

                case 8:
                    // Shares the retrofit builder and the SharedPreferences with id 1; consumers
                    // cast the result to NotificationRepository.
                    return SettingsStoreFactory.provideSettingsStore((RetrofitBuilderProvider)appComponentImpl.retrofitBuilder.get(), (SharedPreferences)appComponentImpl.contextProvider.get());

                case 9:
                    // Uses serviceModule and the cached base URL; ids 0 and 1 read it as a
                    // DataDirProvider.
                    return DataDirProviderFactory.provideDataDirProvider(appComponentImpl.serviceModule, (String)appComponentImpl.baseUrlProvider.get());

                case 10:
                    // Widest binding: it pulls in ids 1, 7, 8, 11 and 12 plus a dispatcher, so its
                    // first get can build most of the network chain. Consumers cast the result to
                    // NotificationBadgeStore.
                    return NotificationBadgeStoreFactory.provideNotificationBadgeStore(appComponentImpl.serviceModule, (NotificationRepository)appComponentImpl.settingsStore.get(), (UserRepository)appComponentImpl.prefsRepository.get(), (TaskCompletionListener)appComponentImpl.MessagingService.get(), (CoroutineExceptionHandler)appComponentImpl.scopeProvider.get(), DispatcherFactory.provideDispatcher(appComponentImpl.serviceModule), (SharedPreferences)appComponentImpl.contextProvider.get());

                case 11:
                    // Depends only on serviceModule; id 10 consumes it as a
                    // TaskCompletionListener.
                    return TaskCompletionListenerFactory.provideTaskCompletionListener(appComponentImpl.serviceModule);

                case 12:
                    // Id 10 and the messaging service cast this value to
                    // CoroutineExceptionHandler.
                    return ScopeFactory.provideScope(appComponentImpl.serviceModule);

                case 13:
                    // Cast to JumpstartConfiguration by MainViewModel, MainSessionNavHostFragment,
                    // WebFragment and WebHomeFragment.
                    return ResourceProviderFactory.provideResourceProvider(appComponentImpl.serviceModule, (String)appComponentImpl.baseUrlProvider.get());

                default:
                    // Reached only for an id outside 0 to 13. initializeProviders assigns no such
                    // id, so reaching this means a provider was wired to an id that get does not
                    // handle.
                    throw new AssertionError(this.id);
            }
         }
      }
   }

   /**
    * Creates the root component. Only appModule can be set, and if it is missing, build throws
    * IllegalStateException.
    */
   public static final class Builder {
      private ApplicationContextModule appModule;
      private ServiceModule serviceModule;

      private Builder() {
      }

      /**
       * A null module fails here with a NullPointerException; calling this again replaces the
       * previously set module.
       */
      public DaggerAppComponent.Builder appModule(ApplicationContextModule appModule) {
         this.appModule = (ApplicationContextModule)Preconditions.checkNotNull(appModule);
         return this;
      }

      public ActivityRetainedBuilderEntryPointBase build() {
         Preconditions.checkBuilderRequirement(this.appModule, ApplicationContextModule.class);
         // When no ServiceModule has been set, build supplies a new default one.
         if (this.serviceModule == null) {
            this.serviceModule = new ServiceModule();
         }

         // Each call to build creates a separate root component with its own caches;
         // HiltBaseApplication calls it from its component supplier.
         return new DaggerAppComponent.AppComponentImpl(this.appModule, this.serviceModule);
      }
   }

   /**
    * Collects the Fragment for a FragmentComponentImpl, which keeps references to the application,
    * retained and host activity components.
    */
   private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
      private final DaggerAppComponent.AppComponentImpl appComponentImpl;
      private final DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImpl;
      private final DaggerAppComponent.ActivityComponentImpl activityComponentImpl;
      private Fragment fragment;

      private FragmentComponentBuilder(DaggerAppComponent.AppComponentImpl appComponentImpl, DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImpl, DaggerAppComponent.ActivityComponentImpl activityComponentImpl) {
         this.appComponentImpl = appComponentImpl;
         this.activityRetainedComponentImpl = activityRetainedComponentImpl;
         this.activityComponentImpl = activityComponentImpl;
      }

      @Override
      public DaggerAppComponent.FragmentComponentBuilder fragment(Fragment fragment) {
         this.fragment = (Fragment)Preconditions.checkNotNull(fragment);
         return this;
      }

      /**
       * Throws IllegalStateException when no fragment was set; otherwise each call builds a new
       * component.
       */
      @Override
      public FragmentEntryPointBase build() {
         Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
         return new DaggerAppComponent.FragmentComponentImpl(this.appComponentImpl, this.activityRetainedComponentImpl, this.activityComponentImpl, this.fragment);
      }
   }

   /**
    * Fragment-scoped component: it fills the injected fields of four fragment types from
    * application-wide providers and forwards view model factory lookups to the host activity's
    * component.
    */
   private static final class FragmentComponentImpl extends FragmentEntryPointBase {
      private final DaggerAppComponent.FragmentComponentImpl self;
      private final DaggerAppComponent.AppComponentImpl appComponentImpl;
      private final DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImpl;
      private final DaggerAppComponent.ActivityComponentImpl activityComponentImpl;

      private FragmentComponentImpl(DaggerAppComponent.AppComponentImpl appComponentImpl, DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImpl, DaggerAppComponent.ActivityComponentImpl activityComponentImpl, Fragment fragmentParam) {
         this.self = this;
         this.appComponentImpl = appComponentImpl;
         this.activityRetainedComponentImpl = activityRetainedComponentImpl;
         this.activityComponentImpl = activityComponentImpl;
      }

      /**
       * Receives only the JumpstartConfiguration from id 13.
       */
      private MainSessionNavHostFragment injectMainSessionNavHostFragmentMembers(MainSessionNavHostFragment fragment) {
         MainSessionNavHostFragmentInjector.injectJumpstartConfiguration(fragment, (JumpstartConfiguration)this.appComponentImpl.resourceProvider.get());
         return fragment;
      }

      /**
       * Receives AppUrls, UserRepository and HotwireInitializer. MainActivity is given the same
       * cached HotwireInitializer instance.
       */
      private ResetAppFragment injectResetAppFragmentMembers(ResetAppFragment fragment) {
         ResetAppFragmentInjector.injectAppUrls(fragment, (AppUrls)this.appComponentImpl.urlProvider.get());
         ResetAppFragmentInjector.injectUserRepository(fragment, (UserRepository)this.appComponentImpl.prefsRepository.get());
         ResetAppFragmentInjector.injectHotwireInitializer(fragment, (HotwireInitializer)this.appComponentImpl.repositoryProvider.get());
         return fragment;
      }

      /**
       * Sets the same three fields as WebHomeFragment, in the same order, through
       * WebFragmentFieldInjector.
       */
      private WebFragment injectWebFragmentMembers(WebFragment fragment) {
         WebFragmentFieldInjector.injectUserRepository(fragment, (UserRepository)this.appComponentImpl.prefsRepository.get());
         WebFragmentFieldInjector.injectJumpstartConfiguration(fragment, (JumpstartConfiguration)this.appComponentImpl.resourceProvider.get());
         WebFragmentFieldInjector.injectAppUrls(fragment, (AppUrls)this.appComponentImpl.urlProvider.get());
         return fragment;
      }

      /**
       * Uses WebFragmentFieldInjector rather than an injector of its own, so its three fields are
       * set exactly as WebFragment's are.
       */
      private WebHomeFragment injectWebHomeFragmentMembers(WebHomeFragment fragment) {
         WebFragmentFieldInjector.injectUserRepository(fragment, (UserRepository)this.appComponentImpl.prefsRepository.get());
         WebFragmentFieldInjector.injectJumpstartConfiguration(fragment, (JumpstartConfiguration)this.appComponentImpl.resourceProvider.get());
         WebFragmentFieldInjector.injectAppUrls(fragment, (AppUrls)this.appComponentImpl.urlProvider.get());
         return fragment;
      }

      /**
       * Delegates to the host activity's component, so a fragment sees the same single view model
       * key as its activity, with a new factory object on each call.
       */
      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
         return this.activityComponentImpl.getHiltInternalFactoryFactory();
      }

      @Override
      public void injectWebHomeFragment(WebHomeFragment fragment) {
         this.injectWebHomeFragmentMembers(fragment);
      }

      @Override
      public void injectWebFragment(WebFragment fragment) {
         this.injectWebFragmentMembers(fragment);
      }

      @Override
      public void injectResetAppFragment(ResetAppFragment fragment) {
         this.injectResetAppFragmentMembers(fragment);
      }

      @Override
      public void injectMainSessionNavHostFragment(MainSessionNavHostFragment fragment) {
         this.injectMainSessionNavHostFragmentMembers(fragment);
      }
   }

   /**
    * Collects the Service for a ServiceComponentImpl; a null service fails at the setter, and an
    * unset one fails at build.
    */
   private static final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
      private final DaggerAppComponent.AppComponentImpl appComponentImpl;
      private Service service;

      private ServiceComponentBuilder(DaggerAppComponent.AppComponentImpl appComponentImpl) {
         this.appComponentImpl = appComponentImpl;
      }

      @Override
      public DaggerAppComponent.ServiceComponentBuilder service(Service service) {
         this.service = (Service)Preconditions.checkNotNull(service);
         return this;
      }

      @Override
      public ServiceEntryPointBase build() {
         Preconditions.checkBuilderRequirement(this.service, Service.class);
         return new DaggerAppComponent.ServiceComponentImpl(this.appComponentImpl, this.service);
      }
   }

   /**
    * Service-scoped component whose only job is to fill the injected fields of
    * JumpstartMessagingService.
    */
   private static final class ServiceComponentImpl extends ServiceEntryPointBase {
      private final DaggerAppComponent.ServiceComponentImpl self;
      private final DaggerAppComponent.AppComponentImpl appComponentImpl;

      private ServiceComponentImpl(DaggerAppComponent.AppComponentImpl appComponentImpl, Service serviceParam) {
         this.self = this;
         this.appComponentImpl = appComponentImpl;
      }

      /**
       * Sets four fields: NotificationRepository from id 8, UserRepository from id 1, the
       * CoroutineExceptionHandler from id 12 and a dispatcher. The first three are cached
       * application-wide instances.
       */
      private JumpstartMessagingService injectJumpstartMessagingService(JumpstartMessagingService service) {
         MessagingServiceFieldInjector.injectNotificationRepository(service, (NotificationRepository)this.appComponentImpl.settingsStore.get());
         MessagingServiceFieldInjector.injectUserRepository(service, (UserRepository)this.appComponentImpl.prefsRepository.get());
         MessagingServiceFieldInjector.injectCoroutineExceptionHandler(service, (CoroutineExceptionHandler)this.appComponentImpl.scopeProvider.get());
         // The dispatcher is not cached in this component; each injection asks DispatcherFactory
         // again.
         MessagingServiceFieldInjector.injectDispatchers(service, DispatcherFactory.provideDispatcher(this.appComponentImpl.serviceModule));
         return service;
      }

      @Override
      public void inject(JumpstartMessagingService service) {
         this.injectJumpstartMessagingService(service);
      }
   }

   /**
    * Needs both a SavedStateHandle and a ViewModelLifecycle, stored in the fields owner and
    * savedStateRegistry. If either is missing, build throws IllegalStateException.
    */
   private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
      private SavedStateHandle owner;
      private ViewModelLifecycle savedStateRegistry;
      private final DaggerAppComponent.AppComponentImpl appComponentImpl;
      private final DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private ViewModelComponentBuilder(DaggerAppComponent.AppComponentImpl appComponentImpl, DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImpl) {
         this.appComponentImpl = appComponentImpl;
         this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      }

      @Override
      public DaggerAppComponent.ViewModelComponentBuilder savedStateHandle(SavedStateHandle owner) {
         this.owner = (SavedStateHandle)Preconditions.checkNotNull(owner);
         return this;
      }

      @Override
      public DaggerAppComponent.ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle savedStateRegistry) {
         this.savedStateRegistry = (ViewModelLifecycle)Preconditions.checkNotNull(savedStateRegistry);
         return this;
      }

      @Override
      public ViewModelEntryPointBase build() {
         Preconditions.checkBuilderRequirement(this.owner, SavedStateHandle.class);
         Preconditions.checkBuilderRequirement(this.savedStateRegistry, ViewModelLifecycle.class);
         return new DaggerAppComponent.ViewModelComponentImpl(this.appComponentImpl, this.activityRetainedComponentImpl, this.owner, this.savedStateRegistry);
      }
   }

   /**
    * View model component holding a single provider, which builds MainViewModel and is keyed by
    * MainViewModelKey.key.
    */
   private static final class ViewModelComponentImpl extends ViewModelEntryPointBase {
      private Provider mainViewModelProvider;
      private final DaggerAppComponent.ViewModelComponentImpl self;
      private final DaggerAppComponent.AppComponentImpl appComponentImpl;
      private final DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private ViewModelComponentImpl(DaggerAppComponent.AppComponentImpl appComponentImpl, DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImpl, SavedStateHandle owner, ViewModelLifecycle savedStateRegistryParam) {
         this.self = this;
         this.appComponentImpl = appComponentImpl;
         this.activityRetainedComponentImpl = activityRetainedComponentImpl;
         this.initialize(owner, savedStateRegistryParam);
      }

      /**
       * Maps MainViewModelKey.key to mainViewModelProvider; no other key has an entry.
       */
      @Override
      public Map getHiltViewModelMap() {
         return LazyClassKeyMap.of(Collections.singletonMap(MainViewModelKey.key, this.mainViewModelProvider));
      }

      /**
       * The map is empty, so this component offers no assisted view model factories.
       */
      @Override
      public Map getHiltViewModelAssistedMap() {
         return Collections.emptyMap();
      }

      private void initialize(SavedStateHandle owner, final ViewModelLifecycle savedStateRegistryParam) {
         // Not wrapped in DoubleCheck, so every get constructs a new MainViewModel, while its
         // three dependencies stay the shared application instances.
         this.mainViewModelProvider = new DaggerAppComponent.ViewModelComponentImpl.SwitchingProvider(this.appComponentImpl, this.activityRetainedComponentImpl, this.self, 0);
      }

      private static final class SwitchingProvider implements Provider {
         private final DaggerAppComponent.AppComponentImpl appComponentImpl;
         private final DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImpl;
         private final DaggerAppComponent.ViewModelComponentImpl self;
         private final int id;

         SwitchingProvider(DaggerAppComponent.AppComponentImpl appComponentImpl, DaggerAppComponent.ActivityRetainedComponentImpl activityRetainedComponentImpl, DaggerAppComponent.ViewModelComponentImpl viewModelComponentImpl, int id) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.self = viewModelComponentImpl;
            this.id = id;
         }

         @Override
         public Object get() {
            // Id 0 passes UserRepository (id 1), JumpstartConfiguration (id 13) and
            // NotificationBadgeStore (id 10). Building id 10 for the first time may in turn build
            // ids 1, 7, 8, 11 and 12.
            switch(this.id) {
                case 0:
                    return new MainViewModel((UserRepository)appComponentImpl.prefsRepository.get(), (JumpstartConfiguration)appComponentImpl.resourceProvider.get(), (NotificationBadgeStore)appComponentImpl.sessionManager.get());

                default:
                    // Only id 0 is assigned in initialize; any other id throws with that id as the
                    // message.
                    throw new AssertionError(this.id);
            }
         }
      }
   }
}
