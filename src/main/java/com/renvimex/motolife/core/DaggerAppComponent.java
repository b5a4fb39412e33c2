/*
 * Builds the app-wide object graph from one AppModule and hands out its pieces, either through
 * accessor methods or by pushing them into activities and fragments. Construction goes through the
 * nested Builder, which requires a module before the private constructor runs initialize to create
 * one provider per dependency. Most providers are wrapped so that the first get() creates the
 * object and every later call returns that same object for the life of the component. The session
 * and user-data providers are not wrapped and call the module again on every get(). Each public
 * inject method forwards to a private helper that calls static setters on the target's members
 * injector, passing either a resolved instance or a provider object for later lookup.
 */
package com.renvimex.motolife.core;

import com.renvimex.motolife.catalog.io.CatalogClient;
import com.renvimex.motolife.catalog.ui.activity.MotoImageActivity;
import com.renvimex.motolife.catalog.ui.activity.MotoImageActivity_MembersInjector;
import com.renvimex.motolife.catalog.ui.fragment.AddMotoBasicInfoFragment;
import com.renvimex.motolife.catalog.ui.fragment.AddMotoBasicInfoFragment_MembersInjector;
import com.renvimex.motolife.catalog.ui.fragment.AddMotoFragment;
import com.renvimex.motolife.catalog.ui.fragment.AddMotoFragment_MembersInjector;
import com.renvimex.motolife.catalog.ui.fragment.AddMotoMainSpecsFragment;
import com.renvimex.motolife.catalog.ui.fragment.AddMotoMainSpecsFragment_MembersInjector;
import com.renvimex.motolife.catalog.ui.fragment.AddMotoOtherSpecsFragment;
import com.renvimex.motolife.catalog.ui.fragment.AddMotoReviewFragment;
import com.renvimex.motolife.catalog.ui.fragment.AddMotoReviewFragment_MembersInjector;
import com.renvimex.motolife.catalog.ui.fragment.CatalogFragment;
import com.renvimex.motolife.catalog.ui.fragment.CatalogFragment_MembersInjector;
import com.renvimex.motolife.catalog.ui.fragment.ChangeMotoLogoFragment;
import com.renvimex.motolife.catalog.ui.fragment.ChangeMotoLogoFragment_MembersInjector;
import com.renvimex.motolife.catalog.ui.fragment.ChangeMotoNameFragment;
import com.renvimex.motolife.catalog.ui.fragment.ChangeMotoNameFragment_MembersInjector;
import com.renvimex.motolife.catalog.ui.fragment.ChangeMotoSpecsFragment;
import com.renvimex.motolife.catalog.ui.fragment.ChangeMotoSpecsFragment_MembersInjector;
import com.renvimex.motolife.catalog.ui.fragment.ChangeMotoYearFragment;
import com.renvimex.motolife.catalog.ui.fragment.ChangeMotoYearFragment_MembersInjector;
import com.renvimex.motolife.catalog.ui.fragment.MarkModelsFragment;
import com.renvimex.motolife.catalog.ui.fragment.MarkModelsFragment_MembersInjector;
import com.renvimex.motolife.catalog.ui.fragment.ModelLineFragment;
import com.renvimex.motolife.catalog.ui.fragment.ModelLineFragment_MembersInjector;
import com.renvimex.motolife.catalog.ui.fragment.MotoAllRatesFragment;
import com.renvimex.motolife.catalog.ui.fragment.MotoAllRatesFragment_MembersInjector;
import com.renvimex.motolife.catalog.ui.fragment.MotoAllSpecsFragment;
import com.renvimex.motolife.catalog.ui.fragment.MotoAllSpecsFragment_MembersInjector;
import com.renvimex.motolife.catalog.ui.fragment.MotoFragment;
import com.renvimex.motolife.catalog.ui.fragment.MotoFragment_MembersInjector;
import com.renvimex.motolife.catalog.ui.fragment.RateMotoFragment;
import com.renvimex.motolife.catalog.ui.fragment.RateMotoFragment_MembersInjector;
import com.renvimex.motolife.chat.ChatUtil;
import com.renvimex.motolife.chat.ui.activity.ChatActivity;
import com.renvimex.motolife.chat.ui.activity.ChatActivity_MembersInjector;
import com.renvimex.motolife.chat.ui.activity.ConversationActivity;
import com.renvimex.motolife.chat.ui.activity.ConversationActivity_MembersInjector;
import com.renvimex.motolife.chat.ui.activity.GroupConversationActivity;
import com.renvimex.motolife.chat.ui.activity.GroupConversationActivity_MembersInjector;
import com.renvimex.motolife.chat.ui.activity.StartChatActivity;
import com.renvimex.motolife.chat.ui.fragment.AddPeopleToChatFragment;
import com.renvimex.motolife.chat.ui.fragment.AddPeopleToChatFragment_MembersInjector;
import com.renvimex.motolife.chat.ui.fragment.BikersNearbyFragment;
import com.renvimex.motolife.chat.ui.fragment.BikersNearbyFragment_MembersInjector;
import com.renvimex.motolife.chat.ui.fragment.ConversationFragment;
import com.renvimex.motolife.chat.ui.fragment.ConversationFragment_MembersInjector;
import com.renvimex.motolife.chat.ui.fragment.CreatePrivateChatFragment;
import com.renvimex.motolife.chat.ui.fragment.CreatePrivateChatFragment_MembersInjector;
import com.renvimex.motolife.chat.ui.fragment.GroupChatBikersFragment;
import com.renvimex.motolife.chat.ui.fragment.GroupChatBikersFragment_MembersInjector;
import com.renvimex.motolife.chat.ui.fragment.GroupConversationFragment;
import com.renvimex.motolife.chat.ui.fragment.GroupConversationFragment_MembersInjector;
import com.renvimex.motolife.chat.ui.fragment.MessagesFragment;
import com.renvimex.motolife.chat.ui.fragment.MessagesFragment_MembersInjector;
import com.renvimex.motolife.chat.ui.fragment.PublicChatLastMessagesFragment;
import com.renvimex.motolife.chat.ui.fragment.PublicChatLastMessagesFragment_MembersInjector;
import com.renvimex.motolife.chat.ui.fragment.PublicChatsFragment;
import com.renvimex.motolife.chat.ui.fragment.PublicChatsFragment_MembersInjector;
import com.renvimex.motolife.chat.ui.fragment.StartChatFragment;
import com.renvimex.motolife.chat.ui.fragment.StartChatFragment_MembersInjector;
import com.renvimex.motolife.core.analytics.IAnalyticsTracker;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.prefs.PreferencesHelper;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.util.BitmapUtils;
import com.renvimex.motolife.core.util.DateTimeUtils;
import com.renvimex.motolife.deals.io.DealsClient;
import com.renvimex.motolife.deals.ui.fragment.DealFragment;
import com.renvimex.motolife.deals.ui.fragment.DealFragment_MembersInjector;
import com.renvimex.motolife.deals.ui.fragment.DealsListFragment;
import com.renvimex.motolife.deals.ui.fragment.DealsListFragment_MembersInjector;
import com.renvimex.motolife.events.io.EventsClient;
import com.renvimex.motolife.events.ui.fragment.EventFeedFragment;
import com.renvimex.motolife.events.ui.fragment.EventFeedFragment_MembersInjector;
import com.renvimex.motolife.events.ui.fragment.EventFragment;
import com.renvimex.motolife.events.ui.fragment.EventFragment_MembersInjector;
import com.renvimex.motolife.events.ui.fragment.EventParticipantsListFragment;
import com.renvimex.motolife.events.ui.fragment.EventParticipantsListFragment_MembersInjector;
import com.renvimex.motolife.events.ui.fragment.EventsListFragment;
import com.renvimex.motolife.events.ui.fragment.EventsListFragment_MembersInjector;
import com.renvimex.motolife.garage.io.GarageClient;
import com.renvimex.motolife.garage.ui.fragment.EditVehicleFragment;
import com.renvimex.motolife.garage.ui.fragment.EditVehicleFragment_MembersInjector;
import com.renvimex.motolife.garage.ui.fragment.GarageFragment;
import com.renvimex.motolife.garage.ui.fragment.GarageFragment_MembersInjector;
import com.renvimex.motolife.map.ui.model.MapDataHolder;
import com.renvimex.motolife.places.io.PlacesClient;
import com.renvimex.motolife.places.ui.fragment.CategoriesFragment;
import com.renvimex.motolife.places.ui.fragment.CategoriesFragment_MembersInjector;
import com.renvimex.motolife.places.ui.fragment.PlaceFragment;
import com.renvimex.motolife.places.ui.fragment.PlaceFragment_MembersInjector;
import com.renvimex.motolife.places.ui.fragment.PlacesListFragment;
import com.renvimex.motolife.places.ui.fragment.PlacesListFragment_MembersInjector;
import com.renvimex.motolife.profile.io.ProfileClient;
import com.renvimex.motolife.profile.ui.fragment.ProfileAddedEventsFragment;
import com.renvimex.motolife.profile.ui.fragment.ProfileAddedEventsFragment_MembersInjector;
import com.renvimex.motolife.profile.ui.fragment.ProfileAddedMotosFragment;
import com.renvimex.motolife.profile.ui.fragment.ProfileAddedMotosFragment_MembersInjector;
import com.renvimex.motolife.profile.ui.fragment.ProfileAttendingEventsFragment;
import com.renvimex.motolife.profile.ui.fragment.ProfileAttendingEventsFragment_MembersInjector;
import com.renvimex.motolife.profile.ui.fragment.ProfileRatedMotosFragment;
import com.renvimex.motolife.profile.ui.fragment.ProfileRatedMotosFragment_MembersInjector;
import com.renvimex.motolife.profile.ui.fragment.PublicProfileFragment;
import com.renvimex.motolife.profile.ui.fragment.PublicProfileFragment_MembersInjector;
import com.renvimex.motolife.settings.ui.activity.MyAccountActivity;
import com.renvimex.motolife.settings.ui.activity.MyAccountActivity_MembersInjector;
import com.renvimex.motolife.settings.ui.activity.PickLocationActivity;
import com.renvimex.motolife.settings.ui.activity.PickLocationActivity_MembersInjector;
import com.renvimex.motolife.settings.ui.fragment.EditMyDealFragment;
import com.renvimex.motolife.settings.ui.fragment.EditMyDealFragment_MembersInjector;
import com.renvimex.motolife.settings.ui.fragment.EditMyEventFeedFragment;
import com.renvimex.motolife.settings.ui.fragment.EditMyEventFeedFragment_MembersInjector;
import com.renvimex.motolife.settings.ui.fragment.EditMyEventFragment;
import com.renvimex.motolife.settings.ui.fragment.EditMyEventFragment_MembersInjector;
import com.renvimex.motolife.settings.ui.fragment.EditMyPlaceFragment;
import com.renvimex.motolife.settings.ui.fragment.EditMyPlaceFragment_MembersInjector;
import com.renvimex.motolife.settings.ui.fragment.EventsRadiusFragment;
import com.renvimex.motolife.settings.ui.fragment.EventsRadiusFragment_MembersInjector;
import com.renvimex.motolife.settings.ui.fragment.MyDealsFragment;
import com.renvimex.motolife.settings.ui.fragment.MyDealsFragment_MembersInjector;
import com.renvimex.motolife.settings.ui.fragment.MyEventsFragment;
import com.renvimex.motolife.settings.ui.fragment.MyEventsFragment_MembersInjector;
import com.renvimex.motolife.settings.ui.fragment.MyPlacesFragment;
import com.renvimex.motolife.settings.ui.fragment.MyPlacesFragment_MembersInjector;
import com.renvimex.motolife.settings.ui.fragment.NotificationSettingsFragment;
import com.renvimex.motolife.settings.ui.fragment.NotificationSettingsFragment_MembersInjector;
import com.renvimex.motolife.settings.ui.fragment.SettingsFragment;
import com.renvimex.motolife.settings.ui.fragment.SettingsFragment_MembersInjector;
import com.renvimex.motolife.top.ui.fragment.TopMotoListFragment;
import com.renvimex.motolife.top.ui.fragment.TopMotoListFragment_MembersInjector;
import com.renvimex.motolife.user.io.UserClient;
import com.renvimex.motolife.user.ui.activity.LoginActivity;
import com.renvimex.motolife.user.ui.activity.LoginActivity_MembersInjector;
import com.renvimex.motolife.user.ui.fragment.CompleteUserProfileFragment;
import com.renvimex.motolife.user.ui.fragment.CompleteUserProfileFragment_MembersInjector;
import com.renvimex.motolife.user.ui.fragment.EditUserProfileFragment;
import com.renvimex.motolife.user.ui.fragment.EditUserProfileFragment_MembersInjector;
import com.renvimex.motolife.user.ui.fragment.ForgotPasswordFragment;
import com.renvimex.motolife.user.ui.fragment.ForgotPasswordFragment_MembersInjector;
import com.renvimex.motolife.user.ui.fragment.PickEventFragment;
import com.renvimex.motolife.user.ui.fragment.PickEventFragment_MembersInjector;
import com.renvimex.motolife.user.ui.fragment.PickMotoFragment;
import com.renvimex.motolife.user.ui.fragment.PickMotoFragment_MembersInjector;
import com.renvimex.motolife.user.ui.fragment.ProfilePrivacySettingsFragment;
import com.renvimex.motolife.user.ui.fragment.ProfilePrivacySettingsFragment_MembersInjector;
import com.renvimex.motolife.user.ui.fragment.RegisterFragment;
import com.renvimex.motolife.user.ui.fragment.RegisterFragment_MembersInjector;
import com.renvimex.motolife.user.ui.fragment.ViewProfileFragment;
import com.renvimex.motolife.user.ui.fragment.ViewProfileFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * One instance owns one set of cached objects. Calling build() twice on a builder gives two
 * components that share the same AppModule reference but each create their own image loader,
 * executor, event bus and clients on first use.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Not wrapped for caching, so every get() goes back to the module. A screen holding this
   * provider gets whatever the module returns when it asks, not a value fixed at injection time.
   */
  private Provider<UserSession> provideUserSessionProvider;

  /**
   * Uncached like the session provider. Screens receive this provider itself, not a UserData
   * value, and choose when to read it.
   */
  private Provider<UserData> provideUserDataProvider;

  /**
   * Holds a caching wrapper, so imageLoader() and every screen that takes an image loader share
   * one IImageLoader.
   */
  private Provider<IImageLoader> provideImageLoaderProvider;

  /**
   * Cached like the image loader. No inject helper in this class resolves it, so only
   * analyticsTracker() reaches it.
   */
  private Provider<IAnalyticsTracker> provideAnalyticsTrackerProvider;

  /**
   * Cached executor. Most inject helpers below resolve it, and whichever call comes first, a
   * helper or tasksExecutor(), creates it.
   */
  private Provider<TasksExecutor> provideTasksExecutorProvider;

  /**
   * Cached. It is read only through mapDataHolder(), so every caller of that accessor gets the
   * same holder.
   */
  private Provider<MapDataHolder> provideMapDataHolderProvider;

  /**
   * Cached event bus manager. Every screen injected from this component that takes one gets the
   * same object.
   */
  private Provider<EventBusManager> provideEventBusManagerProvider;

  /**
   * Cached. Only the garage, events-list, pick-event and events-radius helpers inject it, so those
   * four screens and preferencesHelper() share one helper.
   */
  private Provider<PreferencesHelper> providePreferencesHelperProvider;

  /**
   * Cached bitmap utilities, shared by every screen that takes them and by bitmapUtils().
   */
  private Provider<BitmapUtils> provideBitmapUtilsProvider;

  /**
   * Cached client built around the session provider rather than around a session value.
   */
  private Provider<UserClient> provideUserClientProvider;

  /**
   * Cached, and built the same way as the user client, from the module plus the session provider.
   */
  private Provider<EventsClient> provideEventsClientProvider;

  /**
   * Cached places client with the same construction as the events client.
   */
  private Provider<PlacesClient> providePlacesClientProvider;

  /**
   * Cached deals client. Unlike the garage and catalog clients, it is created once per component.
   */
  private Provider<DealsClient> provideDealsClientProvider;

  /**
   * Cached profile client, built from the module and the session provider.
   */
  private Provider<ProfileClient> provideProfileClientProvider;

  /**
   * Cached date/time helper. No accessor exposes it, so it is first created when a screen that
   * needs it is injected.
   */
  private Provider<DateTimeUtils> provideDateTimeUtilsProvider;

  /**
   * Cached. Only the conversation and group-conversation helpers inject it, and no accessor
   * exposes it.
   */
  private Provider<ChatUtil> provideChatUtilProvider;

  /**
   * Kept after construction so userSession() and userData() can call the module directly instead
   * of going through a provider field.
   */
  private final AppModule appModule;

  /**
   * Private, so the only way in is Builder.build(), which has already checked that a module is
   * set. The field is assigned first, but initialize reads the module from the builder, which
   * holds the same reference.
   */
  private DaggerAppComponent(Builder builder) {
    this.appModule = builder.appModule;
    initialize(builder);
  }

  /**
   * Returns a fresh, empty builder on each call. A module must be supplied before build() will
   * succeed.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates every provider field exactly once. Order matters: the five client factories take
   * provideUserSessionProvider as an argument when they are created, so that field must be
   * assigned above them or they would capture null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Assigned first because the client factories further down receive this provider.
    this.provideUserSessionProvider =
        AppModule_ProvideUserSessionFactory.create(builder.appModule);

    // A plain factory with no caching wrapper, so each get() calls through to the module.
    this.provideUserDataProvider = AppModule_ProvideUserDataFactory.create(builder.appModule);

    // DoubleCheck defers creation until the first get(), then returns the stored object on every
    // later call, including calls from other threads.
    this.provideImageLoaderProvider =
        DoubleCheck.provider(AppModule_ProvideImageLoaderFactory.create(builder.appModule));

    // Nothing is created here. The tracker comes into being on the first analyticsTracker() call.
    this.provideAnalyticsTrackerProvider =
        DoubleCheck.provider(AppModule_ProvideAnalyticsTrackerFactory.create(builder.appModule));

    // The first get(), usually inside an inject helper, creates the executor. Each later caller
    // receives that same executor.
    this.provideTasksExecutorProvider =
        DoubleCheck.provider(AppModule_ProvideTasksExecutorFactory.create(builder.appModule));

    // Wrapped the same way. The holder exists only once mapDataHolder() has been called.
    this.provideMapDataHolderProvider =
        DoubleCheck.provider(AppModule_ProvideMapDataHolderFactory.create(builder.appModule));

    // Shared across screens: if the login activity is injected first, a later fragment injection
    // gets the bus object created for the login activity.
    this.provideEventBusManagerProvider =
        DoubleCheck.provider(AppModule_ProvideEventBusManagerFactory.create(builder.appModule));

    // Cached preferences helper, created on the first injection of one of the four screens that
    // take it, or on the first preferencesHelper() call.
    this.providePreferencesHelperProvider =
        DoubleCheck.provider(AppModule_ProvidePreferencesHelperFactory.create(builder.appModule));

    // Cached, and created lazily like the others.
    this.provideBitmapUtilsProvider =
        DoubleCheck.provider(AppModule_ProvideBitmapUtilsFactory.create(builder.appModule));

    // The factory gets the uncached session provider, not a session. The client is built once and
    // cached, but it holds a provider through which a session can be fetched later instead of a
    // session captured at build time.
    this.provideUserClientProvider =
        DoubleCheck.provider(
            AppModule_ProvideUserClientFactory.create(
                builder.appModule, provideUserSessionProvider));

    // Same shape as the user client: cached, and built from the module plus the session provider.
    this.provideEventsClientProvider =
        DoubleCheck.provider(
            AppModule_ProvideEventsClientFactory.create(
                builder.appModule, provideUserSessionProvider));

    // Same construction as the events client.
    this.providePlacesClientProvider =
        DoubleCheck.provider(
            AppModule_ProvidePlacesClientFactory.create(
                builder.appModule, provideUserSessionProvider));

    // Same construction; the deals client is cached per component.
    this.provideDealsClientProvider =
        DoubleCheck.provider(
            AppModule_ProvideDealsClientFactory.create(
                builder.appModule, provideUserSessionProvider));

    // Same construction, cached per component.
    this.provideProfileClientProvider =
        DoubleCheck.provider(
            AppModule_ProvideProfileClientFactory.create(
                builder.appModule, provideUserSessionProvider));

    // Cached. For most screens the first resolution happens inside an inject helper, because no
    // accessor exposes it.
    this.provideDateTimeUtilsProvider =
        DoubleCheck.provider(AppModule_ProvideDateTimeUtilsFactory.create(builder.appModule));

    // Cached chat helper, first created when either conversation fragment is injected.
    this.provideChatUtilProvider =
        DoubleCheck.provider(AppModule_ProvideChatUtilFactory.create(builder.appModule));
  }

  /**
   * Calls the module through the factory's static helper instead of through the provider field.
   * Neither path caches, so two calls return different objects if the module builds a new one each
   * time.
   */
  @Override
  public UserSession userSession() {
    return AppModule_ProvideUserSessionFactory.provideUserSession(appModule);
  }

  /**
   * Returns the same provider object that the inject helpers hand to screens.
   */
  @Override
  public Provider<UserSession> userSessionProvider() {
    return provideUserSessionProvider;
  }

  /**
   * Same direct call to the module as userSession(), but for UserData. Nothing is cached at this
   * level.
   */
  @Override
  public UserData userData() {
    return AppModule_ProvideUserDataFactory.provideUserData(appModule);
  }

  /**
   * Returns the uncached provider field that screens receive through the inject helpers.
   */
  @Override
  public Provider<UserData> userDataProvider() {
    return provideUserDataProvider;
  }

  /**
   * The first call anywhere, here or in an inject helper, creates the loader. Later calls return
   * that object.
   */
  @Override
  public IImageLoader imageLoader() {
    return provideImageLoaderProvider.get();
  }

  /**
   * Creates the tracker on first call; nothing else in this class triggers it.
   */
  @Override
  public IAnalyticsTracker analyticsTracker() {
    return provideAnalyticsTrackerProvider.get();
  }

  /**
   * Returns the executor that the screens also receive.
   */
  @Override
  public TasksExecutor tasksExecutor() {
    return provideTasksExecutorProvider.get();
  }

  /**
   * Returns the single holder cached by this component.
   */
  @Override
  public MapDataHolder mapDataHolder() {
    return provideMapDataHolderProvider.get();
  }

  /**
   * Returns the same bus object that injected screens hold.
   */
  @Override
  public EventBusManager eventBusManager() {
    return provideEventBusManagerProvider.get();
  }

  /**
   * Returns the helper shared with the four screens that take preferences.
   */
  @Override
  public PreferencesHelper preferencesHelper() {
    return providePreferencesHelperProvider.get();
  }

  /**
   * Returns the cached bitmap utilities.
   */
  @Override
  public BitmapUtils bitmapUtils() {
    return provideBitmapUtilsProvider.get();
  }

  /**
   * Returns the cached client, so every caller gets the same object.
   */
  @Override
  public UserClient userClient() {
    return provideUserClientProvider.get();
  }

  /**
   * Cached like the user client.
   */
  @Override
  public EventsClient eventsClient() {
    return provideEventsClientProvider.get();
  }

  /**
   * Cached like the user client.
   */
  @Override
  public PlacesClient placesClient() {
    return providePlacesClientProvider.get();
  }

  /**
   * Unlike the other clients, this builds a new GarageClient on every call, each holding the
   * shared session provider. Two calls give two distinct clients.
   */
  @Override
  public GarageClient garageClient() {
    return new GarageClient(provideUserSessionProvider);
  }

  /**
   * Builds a new client on each call, like garageClient(), with no caching.
   */
  @Override
  public CatalogClient catalogClient() {
    return new CatalogClient(provideUserSessionProvider);
  }

  /**
   * Returns the cached deals client.
   */
  @Override
  public DealsClient dealsClient() {
    return provideDealsClientProvider.get();
  }

  /**
   * Returns the cached profile client.
   */
  @Override
  public ProfileClient profileClient() {
    return provideProfileClientProvider.get();
  }

  /**
   * Each public inject forwards to a private helper of the same name. The helper returns the
   * instance, but the return value is dropped here.
   */
  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  /**
   * Forwards to the helper that sets only the image loader.
   */
  @Override
  public void inject(MotoImageActivity activity) {
    injectMotoImageActivity(activity);
  }

  /**
   * Forwards; chat, conversation and group-conversation activities each have their own helper with
   * a different set of members.
   */
  @Override
  public void inject(ChatActivity activity) {
    injectChatActivity(activity);
  }

  @Override
  public void inject(ConversationActivity activity) {
    injectConversationActivity(activity);
  }

  @Override
  public void inject(GroupConversationActivity activity) {
    injectGroupConversationActivity(activity);
  }

  @Override
  public void inject(MyAccountActivity activity) {
    injectMyAccountActivity(activity);
  }

  @Override
  public void inject(PickLocationActivity activity) {
    injectPickLocationActivity(activity);
  }

  /**
   * Forwards to the helper for the password screen; the fragment overloads below follow the same
   * pattern.
   */
  @Override
  public void inject(ForgotPasswordFragment fragment) {
    injectForgotPasswordFragment(fragment);
  }

  @Override
  public void inject(RegisterFragment fragment) {
    injectRegisterFragment(fragment);
  }

  @Override
  public void inject(EditUserProfileFragment fragment) {
    injectEditUserProfileFragment(fragment);
  }

  @Override
  public void inject(CompleteUserProfileFragment fragment) {
    injectCompleteUserProfileFragment(fragment);
  }

  @Override
  public void inject(ViewProfileFragment fragment) {
    injectViewProfileFragment(fragment);
  }

  @Override
  public void inject(CategoriesFragment fragment) {
    injectCategoriesFragment(fragment);
  }

  @Override
  public void inject(PlacesListFragment fragment) {
    injectPlacesListFragment(fragment);
  }

  @Override
  public void inject(PlaceFragment fragment) {
    injectPlaceFragment(fragment);
  }

  @Override
  public void inject(GarageFragment fragment) {
    injectGarageFragment(fragment);
  }

  @Override
  public void inject(EditVehicleFragment fragment) {
    injectEditVehicleFragment(fragment);
  }

  @Override
  public void inject(EventsListFragment fragment) {
    injectEventsListFragment(fragment);
  }

  @Override
  public void inject(EditMyEventFragment fragment) {
    injectEditMyEventFragment(fragment);
  }

  @Override
  public void inject(SettingsFragment fragment) {
    injectSettingsFragment(fragment);
  }

  @Override
  public void inject(NotificationSettingsFragment fragment) {
    injectNotificationSettingsFragment(fragment);
  }

  @Override
  public void inject(MyEventsFragment fragment) {
    injectMyEventsFragment(fragment);
  }

  @Override
  public void inject(MyPlacesFragment fragment) {
    injectMyPlacesFragment(fragment);
  }

  @Override
  public void inject(MyDealsFragment fragment) {
    injectMyDealsFragment(fragment);
  }

  @Override
  public void inject(DealsListFragment fragment) {
    injectDealsListFragment(fragment);
  }

  @Override
  public void inject(DealFragment fragment) {
    injectDealFragment(fragment);
  }

  @Override
  public void inject(EditMyPlaceFragment fragment) {
    injectEditMyPlaceFragment(fragment);
  }

  @Override
  public void inject(EditMyDealFragment fragment) {
    injectEditMyDealFragment(fragment);
  }

  @Override
  public void inject(EventFragment fragment) {
    injectEventFragment(fragment);
  }

  @Override
  public void inject(EventParticipantsListFragment fragment) {
    injectEventParticipantsListFragment(fragment);
  }

  @Override
  public void inject(CatalogFragment fragment) {
    injectCatalogFragment(fragment);
  }

  @Override
  public void inject(MarkModelsFragment fragment) {
    injectMarkModelsFragment(fragment);
  }

  @Override
  public void inject(ModelLineFragment fragment) {
    injectModelLineFragment(fragment);
  }

  @Override
  public void inject(MotoFragment fragment) {
    injectMotoFragment(fragment);
  }

  @Override
  public void inject(MotoAllSpecsFragment fragment) {
    injectMotoAllSpecsFragment(fragment);
  }

  @Override
  public void inject(MotoAllRatesFragment fragment) {
    injectMotoAllRatesFragment(fragment);
  }

  @Override
  public void inject(RateMotoFragment fragment) {
    injectRateMotoFragment(fragment);
  }

  @Override
  public void inject(ChangeMotoNameFragment fragment) {
    injectChangeMotoNameFragment(fragment);
  }

  @Override
  public void inject(ChangeMotoYearFragment fragment) {
    injectChangeMotoYearFragment(fragment);
  }

  @Override
  public void inject(ChangeMotoLogoFragment fragment) {
    injectChangeMotoLogoFragment(fragment);
  }

  @Override
  public void inject(ChangeMotoSpecsFragment fragment) {
    injectChangeMotoSpecsFragment(fragment);
  }

  @Override
  public void inject(AddMotoFragment fragment) {
    injectAddMotoFragment(fragment);
  }

  @Override
  public void inject(AddMotoBasicInfoFragment fragment) {
    injectAddMotoBasicInfoFragment(fragment);
  }

  @Override
  public void inject(AddMotoMainSpecsFragment fragment) {
    injectAddMotoMainSpecsFragment(fragment);
  }

  @Override
  public void inject(AddMotoOtherSpecsFragment fragment) {
    injectAddMotoOtherSpecsFragment(fragment);
  }

  @Override
  public void inject(AddMotoReviewFragment fragment) {
    injectAddMotoReviewFragment(fragment);
  }

  @Override
  public void inject(TopMotoListFragment fragment) {
    injectTopMotoListFragment(fragment);
  }

  @Override
  public void inject(PickMotoFragment fragment) {
    injectPickMotoFragment(fragment);
  }

  @Override
  public void inject(PickEventFragment fragment) {
    injectPickEventFragment(fragment);
  }

  @Override
  public void inject(ProfilePrivacySettingsFragment fragment) {
    injectProfilePrivacySettingsFragment(fragment);
  }

  @Override
  public void inject(PublicProfileFragment fragment) {
    injectPublicProfileFragment(fragment);
  }

  @Override
  public void inject(ProfileAttendingEventsFragment fragment) {
    injectProfileAttendingEventsFragment(fragment);
  }

  @Override
  public void inject(ProfileAddedEventsFragment fragment) {
    injectProfileAddedEventsFragment(fragment);
  }

  @Override
  public void inject(ProfileRatedMotosFragment fragment) {
    injectProfileRatedMotosFragment(fragment);
  }

  @Override
  public void inject(ProfileAddedMotosFragment fragment) {
    injectProfileAddedMotosFragment(fragment);
  }

  @Override
  public void inject(EventsRadiusFragment fragment) {
    injectEventsRadiusFragment(fragment);
  }

  @Override
  public void inject(ConversationFragment fragment) {
    injectConversationFragment(fragment);
  }

  @Override
  public void inject(BikersNearbyFragment fragment) {
    injectBikersNearbyFragment(fragment);
  }

  @Override
  public void inject(MessagesFragment fragment) {
    injectMessagesFragment(fragment);
  }

  @Override
  public void inject(PublicChatsFragment fragment) {
    injectPublicChatsFragment(fragment);
  }

  @Override
  public void inject(PublicChatLastMessagesFragment fragment) {
    injectPublicChatLastMessagesFragment(fragment);
  }

  @Override
  public void inject(GroupConversationFragment fragment) {
    injectGroupConversationFragment(fragment);
  }

  @Override
  public void inject(StartChatFragment fragment) {
    injectStartChatFragment(fragment);
  }

  @Override
  public void inject(CreatePrivateChatFragment fragment) {
    injectCreatePrivateChatFragment(fragment);
  }

  @Override
  public void inject(GroupChatBikersFragment fragment) {
    injectGroupChatBikersFragment(fragment);
  }

  @Override
  public void inject(AddPeopleToChatFragment fragment) {
    injectAddPeopleToChatFragment(fragment);
  }

  @Override
  public void inject(EventFeedFragment fragment) {
    injectEventFeedFragment(fragment);
  }

  @Override
  public void inject(EditMyEventFeedFragment fragment) {
    injectEditMyEventFeedFragment(fragment);
  }

  /**
   * The executor and event bus are resolved now, so the activity keeps those exact instances. The
   * session goes in as a provider, so the activity fetches it whenever it needs it.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivity_MembersInjector.injectTasksExecutor(instance, provideTasksExecutorProvider.get());
    LoginActivity_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    LoginActivity_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    return instance;
  }

  /**
   * Needs only the shared image loader. Injecting this activity first would create the loader.
   */
  private MotoImageActivity injectMotoImageActivity(MotoImageActivity instance) {
    MotoImageActivity_MembersInjector.injectImageLoader(instance, provideImageLoaderProvider.get());
    return instance;
  }

  /**
   * Takes the same three dependencies as the login activity, set in a different order.
   */
  private ChatActivity injectChatActivity(ChatActivity instance) {
    ChatActivity_MembersInjector.injectEventBusManager(instance, provideEventBusManagerProvider.get());
    ChatActivity_MembersInjector.injectTasksExecutor(instance, provideTasksExecutorProvider.get());
    ChatActivity_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    return instance;
  }

  /**
   * Gets the session provider and executor, but no event bus.
   */
  private ConversationActivity injectConversationActivity(ConversationActivity instance) {
    ConversationActivity_MembersInjector.injectUserSessionProvider(
        instance, provideUserSessionProvider);
    ConversationActivity_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    return instance;
  }

  /**
   * Receives the user-data provider where the conversation activity receives the session provider.
   * Both get the executor.
   */
  private GroupConversationActivity injectGroupConversationActivity(
      GroupConversationActivity instance) {
    GroupConversationActivity_MembersInjector.injectUserDataProvider(
        instance, provideUserDataProvider);
    GroupConversationActivity_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    return instance;
  }

  /**
   * Same three dependencies as the login activity: executor, event bus and session provider.
   */
  private MyAccountActivity injectMyAccountActivity(MyAccountActivity instance) {
    MyAccountActivity_MembersInjector.injectTasksExecutor(instance, provideTasksExecutorProvider.get());
    MyAccountActivity_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    MyAccountActivity_MembersInjector.injectUserSessionProvider(
        instance, provideUserSessionProvider);
    return instance;
  }

  /**
   * Gets only the executor and event bus; no session or user data reach this activity.
   */
  private PickLocationActivity injectPickLocationActivity(PickLocationActivity instance) {
    PickLocationActivity_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    PickLocationActivity_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    return instance;
  }

  /**
   * Executor and event bus only. Neither session nor user-data providers are injected here.
   */
  private ForgotPasswordFragment injectForgotPasswordFragment(ForgotPasswordFragment instance) {
    ForgotPasswordFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    ForgotPasswordFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    return instance;
  }

  /**
   * Gets five dependencies: event bus, executor, date/time helper, session provider and bitmap
   * utils. Resolving the cached ones here creates any that do not exist yet.
   */
  private RegisterFragment injectRegisterFragment(RegisterFragment instance) {
    RegisterFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    RegisterFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    RegisterFragment_MembersInjector.injectDateTimeUtils(
        instance, provideDateTimeUtilsProvider.get());
    RegisterFragment_MembersInjector.injectUserSessionProvider(
        instance, provideUserSessionProvider);
    RegisterFragment_MembersInjector.injectBitmapUtils(instance, provideBitmapUtilsProvider.get());
    return instance;
  }

  /**
   * Gets six members. User data goes in as a provider; the date/time helper, bus, executor, image
   * loader and bitmap utils go in as resolved instances.
   */
  private EditUserProfileFragment injectEditUserProfileFragment(EditUserProfileFragment instance) {
    EditUserProfileFragment_MembersInjector.injectDateTimeUtils(
        instance, provideDateTimeUtilsProvider.get());
    EditUserProfileFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    EditUserProfileFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    EditUserProfileFragment_MembersInjector.injectImageLoader(
        instance, provideImageLoaderProvider.get());
    EditUserProfileFragment_MembersInjector.injectUserDataProvider(
        instance, provideUserDataProvider);
    EditUserProfileFragment_MembersInjector.injectBitmapUtils(
        instance, provideBitmapUtilsProvider.get());
    return instance;
  }

  /**
   * Event bus, executor and the user-data provider. It gets no session provider, unlike the
   * registration screen.
   */
  private CompleteUserProfileFragment injectCompleteUserProfileFragment(
      CompleteUserProfileFragment instance) {
    CompleteUserProfileFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    CompleteUserProfileFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    CompleteUserProfileFragment_MembersInjector.injectUserDataProvider(
        instance, provideUserDataProvider);
    return instance;
  }

  /**
   * Gets the user-data provider plus four resolved singletons: bus, executor, image loader and
   * date/time helper.
   */
  private ViewProfileFragment injectViewProfileFragment(ViewProfileFragment instance) {
    ViewProfileFragment_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider);
    ViewProfileFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    ViewProfileFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    ViewProfileFragment_MembersInjector.injectImageLoader(instance, provideImageLoaderProvider.get());
    ViewProfileFragment_MembersInjector.injectDateTimeUtils(
        instance, provideDateTimeUtilsProvider.get());
    return instance;
  }

  /**
   * Executor plus session provider only.
   */
  private CategoriesFragment injectCategoriesFragment(CategoriesFragment instance) {
    CategoriesFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    CategoriesFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    return instance;
  }

  /**
   * Bus, executor and session provider, the trio shared by many list screens below.
   */
  private PlacesListFragment injectPlacesListFragment(PlacesListFragment instance) {
    PlacesListFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    PlacesListFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    PlacesListFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    return instance;
  }

  /**
   * Image loader, bus and executor; no session or user data are injected.
   */
  private PlaceFragment injectPlaceFragment(PlaceFragment instance) {
    PlaceFragment_MembersInjector.injectImageLoader(instance, provideImageLoaderProvider.get());
    PlaceFragment_MembersInjector.injectEventBusManager(instance, provideEventBusManagerProvider.get());
    PlaceFragment_MembersInjector.injectTasksExecutor(instance, provideTasksExecutorProvider.get());
    return instance;
  }

  /**
   * Gets both the user-data and session providers, plus the cached preferences helper, executor
   * and bus.
   */
  private GarageFragment injectGarageFragment(GarageFragment instance) {
    GarageFragment_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider);
    GarageFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    GarageFragment_MembersInjector.injectPreferencesHelper(
        instance, providePreferencesHelperProvider.get());
    GarageFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    GarageFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    return instance;
  }

  /**
   * Only the user-data provider and bitmap utilities are set.
   */
  private EditVehicleFragment injectEditVehicleFragment(EditVehicleFragment instance) {
    EditVehicleFragment_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider);
    EditVehicleFragment_MembersInjector.injectBitmapUtils(instance, provideBitmapUtilsProvider.get());
    return instance;
  }

  /**
   * Bus, executor and session provider, plus the date/time helper and preferences helper.
   */
  private EventsListFragment injectEventsListFragment(EventsListFragment instance) {
    EventsListFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    EventsListFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    EventsListFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    EventsListFragment_MembersInjector.injectDateTimeUtils(
        instance, provideDateTimeUtilsProvider.get());
    EventsListFragment_MembersInjector.injectPreferencesHelper(
        instance, providePreferencesHelperProvider.get());
    return instance;
  }

  /**
   * Seven members, the largest set in this class, matched only by the place editor: both providers
   * plus executor, bus, image loader, date/time helper and bitmap utils.
   */
  private EditMyEventFragment injectEditMyEventFragment(EditMyEventFragment instance) {
    EditMyEventFragment_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider);
    EditMyEventFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    EditMyEventFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    EditMyEventFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    EditMyEventFragment_MembersInjector.injectImageLoader(
        instance, provideImageLoaderProvider.get());
    EditMyEventFragment_MembersInjector.injectDateTimeUtils(
        instance, provideDateTimeUtilsProvider.get());
    EditMyEventFragment_MembersInjector.injectBitmapUtils(
        instance, provideBitmapUtilsProvider.get());
    return instance;
  }

  /**
   * Session provider and executor only.
   */
  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    SettingsFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    return instance;
  }

  /**
   * Session provider, bus and executor.
   */
  private NotificationSettingsFragment injectNotificationSettingsFragment(
      NotificationSettingsFragment instance) {
    NotificationSettingsFragment_MembersInjector.injectUserSessionProvider(
        instance, provideUserSessionProvider);
    NotificationSettingsFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    NotificationSettingsFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    return instance;
  }

  /**
   * Executor, bus and session provider, the same set as the places and deals lists below except
   * that the deals list also gets user data.
   */
  private MyEventsFragment injectMyEventsFragment(MyEventsFragment instance) {
    MyEventsFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    MyEventsFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    MyEventsFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    return instance;
  }

  /**
   * Same three members as the my-events screen.
   */
  private MyPlacesFragment injectMyPlacesFragment(MyPlacesFragment instance) {
    MyPlacesFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    MyPlacesFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    MyPlacesFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    return instance;
  }

  /**
   * Adds the user-data provider to the executor, bus and session trio.
   */
  private MyDealsFragment injectMyDealsFragment(MyDealsFragment instance) {
    MyDealsFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    MyDealsFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    MyDealsFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    MyDealsFragment_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider);
    return instance;
  }

  /**
   * Six members: both providers plus executor, bus, image loader and date/time helper.
   */
  private DealsListFragment injectDealsListFragment(DealsListFragment instance) {
    DealsListFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    DealsListFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    DealsListFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    DealsListFragment_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider);
    DealsListFragment_MembersInjector.injectImageLoader(instance, provideImageLoaderProvider.get());
    DealsListFragment_MembersInjector.injectDateTimeUtils(
        instance, provideDateTimeUtilsProvider.get());
    return instance;
  }

  /**
   * Image loader, date/time helper and session provider. No executor or bus are injected.
   */
  private DealFragment injectDealFragment(DealFragment instance) {
    DealFragment_MembersInjector.injectImageLoader(instance, provideImageLoaderProvider.get());
    DealFragment_MembersInjector.injectDateTimeUtils(instance, provideDateTimeUtilsProvider.get());
    DealFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    return instance;
  }

  /**
   * Same seven members as the event editor.
   */
  private EditMyPlaceFragment injectEditMyPlaceFragment(EditMyPlaceFragment instance) {
    EditMyPlaceFragment_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider);
    EditMyPlaceFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    EditMyPlaceFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    EditMyPlaceFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    EditMyPlaceFragment_MembersInjector.injectImageLoader(
        instance, provideImageLoaderProvider.get());
    EditMyPlaceFragment_MembersInjector.injectDateTimeUtils(
        instance, provideDateTimeUtilsProvider.get());
    EditMyPlaceFragment_MembersInjector.injectBitmapUtils(
        instance, provideBitmapUtilsProvider.get());
    return instance;
  }

  /**
   * The event and place editor set minus the user-data provider, giving six members.
   */
  private EditMyDealFragment injectEditMyDealFragment(EditMyDealFragment instance) {
    EditMyDealFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    EditMyDealFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    EditMyDealFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    EditMyDealFragment_MembersInjector.injectImageLoader(
        instance, provideImageLoaderProvider.get());
    EditMyDealFragment_MembersInjector.injectDateTimeUtils(
        instance, provideDateTimeUtilsProvider.get());
    EditMyDealFragment_MembersInjector.injectBitmapUtils(
        instance, provideBitmapUtilsProvider.get());
    return instance;
  }

  /**
   * Image loader, executor, bus, both providers and the date/time helper.
   */
  private EventFragment injectEventFragment(EventFragment instance) {
    EventFragment_MembersInjector.injectImageLoader(instance, provideImageLoaderProvider.get());
    EventFragment_MembersInjector.injectTasksExecutor(instance, provideTasksExecutorProvider.get());
    EventFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    EventFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    EventFragment_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider);
    EventFragment_MembersInjector.injectDateTimeUtils(instance, provideDateTimeUtilsProvider.get());
    return instance;
  }

  /**
   * Bus and executor only.
   */
  private EventParticipantsListFragment injectEventParticipantsListFragment(
      EventParticipantsListFragment instance) {
    EventParticipantsListFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    EventParticipantsListFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    return instance;
  }

  /**
   * Executor, bus and session provider.
   */
  private CatalogFragment injectCatalogFragment(CatalogFragment instance) {
    CatalogFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    CatalogFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    CatalogFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    return instance;
  }

  /**
   * Adds the image loader to the executor, bus and session trio.
   */
  private MarkModelsFragment injectMarkModelsFragment(MarkModelsFragment instance) {
    MarkModelsFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    MarkModelsFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    MarkModelsFragment_MembersInjector.injectImageLoader(
        instance, provideImageLoaderProvider.get());
    MarkModelsFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    return instance;
  }

  /**
   * Same four members as the marks screen.
   */
  private ModelLineFragment injectModelLineFragment(ModelLineFragment instance) {
    ModelLineFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    ModelLineFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    ModelLineFragment_MembersInjector.injectImageLoader(
        instance, provideImageLoaderProvider.get());
    ModelLineFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    return instance;
  }

  /**
   * The marks-screen set plus the user-data provider.
   */
  private MotoFragment injectMotoFragment(MotoFragment instance) {
    MotoFragment_MembersInjector.injectTasksExecutor(instance, provideTasksExecutorProvider.get());
    MotoFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    MotoFragment_MembersInjector.injectImageLoader(instance, provideImageLoaderProvider.get());
    MotoFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    MotoFragment_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider);
    return instance;
  }

  /**
   * Executor, bus and session provider.
   */
  private MotoAllSpecsFragment injectMotoAllSpecsFragment(MotoAllSpecsFragment instance) {
    MotoAllSpecsFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    MotoAllSpecsFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    MotoAllSpecsFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    return instance;
  }

  /**
   * Executor, bus, both providers and the image loader.
   */
  private MotoAllRatesFragment injectMotoAllRatesFragment(MotoAllRatesFragment instance) {
    MotoAllRatesFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    MotoAllRatesFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    MotoAllRatesFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    MotoAllRatesFragment_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider);
    MotoAllRatesFragment_MembersInjector.injectImageLoader(
        instance, provideImageLoaderProvider.get());
    return instance;
  }

  /**
   * Executor and bus only.
   */
  private RateMotoFragment injectRateMotoFragment(RateMotoFragment instance) {
    RateMotoFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    RateMotoFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    return instance;
  }

  /**
   * Executor and bus only, like the other simple change screens below.
   */
  private ChangeMotoNameFragment injectChangeMotoNameFragment(ChangeMotoNameFragment instance) {
    ChangeMotoNameFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    ChangeMotoNameFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    return instance;
  }

  /**
   * Same two members as the name-change screen.
   */
  private ChangeMotoYearFragment injectChangeMotoYearFragment(ChangeMotoYearFragment instance) {
    ChangeMotoYearFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    ChangeMotoYearFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    return instance;
  }

  /**
   * Adds bitmap utilities to the executor and bus.
   */
  private ChangeMotoLogoFragment injectChangeMotoLogoFragment(ChangeMotoLogoFragment instance) {
    ChangeMotoLogoFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    ChangeMotoLogoFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    ChangeMotoLogoFragment_MembersInjector.injectBitmapUtils(
        instance, provideBitmapUtilsProvider.get());
    return instance;
  }

  /**
   * Executor, bus and session provider.
   */
  private ChangeMotoSpecsFragment injectChangeMotoSpecsFragment(ChangeMotoSpecsFragment instance) {
    ChangeMotoSpecsFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    ChangeMotoSpecsFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    ChangeMotoSpecsFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    return instance;
  }

  /**
   * Executor, bus and session provider.
   */
  private AddMotoFragment injectAddMotoFragment(AddMotoFragment instance) {
    AddMotoFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    AddMotoFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    AddMotoFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    return instance;
  }

  /**
   * Executor, bus and bitmap utilities; no session provider is set.
   */
  private AddMotoBasicInfoFragment injectAddMotoBasicInfoFragment(AddMotoBasicInfoFragment instance) {
    AddMotoBasicInfoFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    AddMotoBasicInfoFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    AddMotoBasicInfoFragment_MembersInjector.injectBitmapUtils(
        instance, provideBitmapUtilsProvider.get());
    return instance;
  }

  /**
   * Executor, bus and session provider.
   */
  private AddMotoMainSpecsFragment injectAddMotoMainSpecsFragment(
      AddMotoMainSpecsFragment instance) {
    AddMotoMainSpecsFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    AddMotoMainSpecsFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    AddMotoMainSpecsFragment_MembersInjector.injectUserSessionProvider(
        instance, provideUserSessionProvider);
    return instance;
  }

  private AddMotoOtherSpecsFragment injectAddMotoOtherSpecsFragment(
      AddMotoOtherSpecsFragment instance) {
    AddMotoMainSpecsFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    AddMotoMainSpecsFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    AddMotoMainSpecsFragment_MembersInjector.injectUserSessionProvider(
        instance, provideUserSessionProvider);
    return instance;
  }

  /**
   * Executor, bus, session provider and user-data provider.
   */
  private AddMotoReviewFragment injectAddMotoReviewFragment(AddMotoReviewFragment instance) {
    AddMotoReviewFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    AddMotoReviewFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    AddMotoReviewFragment_MembersInjector.injectUserSessionProvider(
        instance, provideUserSessionProvider);
    AddMotoReviewFragment_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider);
    return instance;
  }

  /**
   * Bus, executor, session provider and image loader.
   */
  private TopMotoListFragment injectTopMotoListFragment(TopMotoListFragment instance) {
    TopMotoListFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    TopMotoListFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    TopMotoListFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    TopMotoListFragment_MembersInjector.injectImageLoader(
        instance, provideImageLoaderProvider.get());
    return instance;
  }

  /**
   * Bus, executor and image loader; no providers are injected.
   */
  private PickMotoFragment injectPickMotoFragment(PickMotoFragment instance) {
    PickMotoFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    PickMotoFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    PickMotoFragment_MembersInjector.injectImageLoader(instance, provideImageLoaderProvider.get());
    return instance;
  }

  /**
   * Six members: bus, executor, image loader, session provider, preferences helper and date/time
   * helper.
   */
  private PickEventFragment injectPickEventFragment(PickEventFragment instance) {
    PickEventFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    PickEventFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    PickEventFragment_MembersInjector.injectImageLoader(instance, provideImageLoaderProvider.get());
    PickEventFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    PickEventFragment_MembersInjector.injectPreferencesHelper(
        instance, providePreferencesHelperProvider.get());
    PickEventFragment_MembersInjector.injectDateTimeUtils(
        instance, provideDateTimeUtilsProvider.get());
    return instance;
  }

  /**
   * User-data provider, bus and executor.
   */
  private ProfilePrivacySettingsFragment injectProfilePrivacySettingsFragment(
      ProfilePrivacySettingsFragment instance) {
    ProfilePrivacySettingsFragment_MembersInjector.injectUserDataProvider(
        instance, provideUserDataProvider);
    ProfilePrivacySettingsFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    ProfilePrivacySettingsFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    return instance;
  }

  /**
   * Executor, bus, image loader, date/time helper and both providers.
   */
  private PublicProfileFragment injectPublicProfileFragment(PublicProfileFragment instance) {
    PublicProfileFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    PublicProfileFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    PublicProfileFragment_MembersInjector.injectImageLoader(
        instance, provideImageLoaderProvider.get());
    PublicProfileFragment_MembersInjector.injectDateTimeUtils(
        instance, provideDateTimeUtilsProvider.get());
    PublicProfileFragment_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider);
    PublicProfileFragment_MembersInjector.injectUserSessionProvider(
        instance, provideUserSessionProvider);
    return instance;
  }

  /**
   * Executor, bus and date/time helper. It gets no providers, so it cannot look up the session or
   * user data through injection.
   */
  private ProfileAttendingEventsFragment injectProfileAttendingEventsFragment(
      ProfileAttendingEventsFragment instance) {
    ProfileAttendingEventsFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    ProfileAttendingEventsFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    ProfileAttendingEventsFragment_MembersInjector.injectDateTimeUtils(
        instance, provideDateTimeUtilsProvider.get());
    return instance;
  }

  /**
   * Same three members as the attending-events screen.
   */
  private ProfileAddedEventsFragment injectProfileAddedEventsFragment(
      ProfileAddedEventsFragment instance) {
    ProfileAddedEventsFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    ProfileAddedEventsFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    ProfileAddedEventsFragment_MembersInjector.injectDateTimeUtils(
        instance, provideDateTimeUtilsProvider.get());
    return instance;
  }

  /**
   * Executor, bus and image loader.
   */
  private ProfileRatedMotosFragment injectProfileRatedMotosFragment(
      ProfileRatedMotosFragment instance) {
    ProfileRatedMotosFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    ProfileRatedMotosFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    ProfileRatedMotosFragment_MembersInjector.injectImageLoader(
        instance, provideImageLoaderProvider.get());
    return instance;
  }

  /**
   * Same three members as the rated-motos screen.
   */
  private ProfileAddedMotosFragment injectProfileAddedMotosFragment(
      ProfileAddedMotosFragment instance) {
    ProfileAddedMotosFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    ProfileAddedMotosFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    ProfileAddedMotosFragment_MembersInjector.injectImageLoader(
        instance, provideImageLoaderProvider.get());
    return instance;
  }

  /**
   * Session provider, preferences helper and executor.
   */
  private EventsRadiusFragment injectEventsRadiusFragment(EventsRadiusFragment instance) {
    EventsRadiusFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    EventsRadiusFragment_MembersInjector.injectPreferencesHelper(
        instance, providePreferencesHelperProvider.get());
    EventsRadiusFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    return instance;
  }

  /**
   * Gets the chat helper, one of only two screens that do, plus bus, executor, session provider,
   * image loader and date/time helper.
   */
  private ConversationFragment injectConversationFragment(ConversationFragment instance) {
    ConversationFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    ConversationFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    ConversationFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    ConversationFragment_MembersInjector.injectImageLoader(
        instance, provideImageLoaderProvider.get());
    ConversationFragment_MembersInjector.injectDateTimeUtils(
        instance, provideDateTimeUtilsProvider.get());
    ConversationFragment_MembersInjector.injectChatUtil(instance, provideChatUtilProvider.get());
    return instance;
  }

  /**
   * Executor, bus, both providers, image loader and date/time helper.
   */
  private BikersNearbyFragment injectBikersNearbyFragment(BikersNearbyFragment instance) {
    BikersNearbyFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    BikersNearbyFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    BikersNearbyFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    BikersNearbyFragment_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider);
    BikersNearbyFragment_MembersInjector.injectImageLoader(
        instance, provideImageLoaderProvider.get());
    BikersNearbyFragment_MembersInjector.injectDateTimeUtils(
        instance, provideDateTimeUtilsProvider.get());
    return instance;
  }

  /**
   * Bus, executor, session provider, image loader and date/time helper.
   */
  private MessagesFragment injectMessagesFragment(MessagesFragment instance) {
    MessagesFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    MessagesFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    MessagesFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    MessagesFragment_MembersInjector.injectImageLoader(
        instance, provideImageLoaderProvider.get());
    MessagesFragment_MembersInjector.injectDateTimeUtils(
        instance, provideDateTimeUtilsProvider.get());
    return instance;
  }

  /**
   * Executor, bus, session provider and date/time helper.
   */
  private PublicChatsFragment injectPublicChatsFragment(PublicChatsFragment instance) {
    PublicChatsFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    PublicChatsFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    PublicChatsFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    PublicChatsFragment_MembersInjector.injectDateTimeUtils(
        instance, provideDateTimeUtilsProvider.get());
    return instance;
  }

  /**
   * Executor, bus, date/time helper, image loader and session provider.
   */
  private PublicChatLastMessagesFragment injectPublicChatLastMessagesFragment(
      PublicChatLastMessagesFragment instance) {
    PublicChatLastMessagesFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    PublicChatLastMessagesFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    PublicChatLastMessagesFragment_MembersInjector.injectDateTimeUtils(
        instance, provideDateTimeUtilsProvider.get());
    PublicChatLastMessagesFragment_MembersInjector.injectImageLoader(
        instance, provideImageLoaderProvider.get());
    PublicChatLastMessagesFragment_MembersInjector.injectUserSessionProvider(
        instance, provideUserSessionProvider);
    return instance;
  }

  /**
   * Same six members as the one-to-one conversation screen, including the shared chat helper. Both
   * screens therefore hold the same chat helper object.
   */
  private GroupConversationFragment injectGroupConversationFragment(
      GroupConversationFragment instance) {
    GroupConversationFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    GroupConversationFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    GroupConversationFragment_MembersInjector.injectUserSessionProvider(
        instance, provideUserSessionProvider);
    GroupConversationFragment_MembersInjector.injectImageLoader(
        instance, provideImageLoaderProvider.get());
    GroupConversationFragment_MembersInjector.injectDateTimeUtils(
        instance, provideDateTimeUtilsProvider.get());
    GroupConversationFragment_MembersInjector.injectChatUtil(instance, provideChatUtilProvider.get());
    return instance;
  }

  /**
   * Bus, executor, session provider, image loader and date/time helper.
   */
  private StartChatFragment injectStartChatFragment(StartChatFragment instance) {
    StartChatFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    StartChatFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    StartChatFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    StartChatFragment_MembersInjector.injectImageLoader(
        instance, provideImageLoaderProvider.get());
    StartChatFragment_MembersInjector.injectDateTimeUtils(
        instance, provideDateTimeUtilsProvider.get());
    return instance;
  }

  /**
   * Same five members as the start-chat screen.
   */
  private CreatePrivateChatFragment injectCreatePrivateChatFragment(
      CreatePrivateChatFragment instance) {
    CreatePrivateChatFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    CreatePrivateChatFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    CreatePrivateChatFragment_MembersInjector.injectUserSessionProvider(
        instance, provideUserSessionProvider);
    CreatePrivateChatFragment_MembersInjector.injectImageLoader(
        instance, provideImageLoaderProvider.get());
    CreatePrivateChatFragment_MembersInjector.injectDateTimeUtils(
        instance, provideDateTimeUtilsProvider.get());
    return instance;
  }

  /**
   * Executor, bus, session provider and image loader.
   */
  private GroupChatBikersFragment injectGroupChatBikersFragment(GroupChatBikersFragment instance) {
    GroupChatBikersFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    GroupChatBikersFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    GroupChatBikersFragment_MembersInjector.injectUserSessionProvider(
        instance, provideUserSessionProvider);
    GroupChatBikersFragment_MembersInjector.injectImageLoader(
        instance, provideImageLoaderProvider.get());
    return instance;
  }

  /**
   * Executor, bus, session provider, image loader and date/time helper.
   */
  private AddPeopleToChatFragment injectAddPeopleToChatFragment(AddPeopleToChatFragment instance) {
    AddPeopleToChatFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    AddPeopleToChatFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    AddPeopleToChatFragment_MembersInjector.injectUserSessionProvider(
        instance, provideUserSessionProvider);
    AddPeopleToChatFragment_MembersInjector.injectImageLoader(
        instance, provideImageLoaderProvider.get());
    AddPeopleToChatFragment_MembersInjector.injectDateTimeUtils(
        instance, provideDateTimeUtilsProvider.get());
    return instance;
  }

  /**
   * Bus, executor, date/time helper and session provider.
   */
  private EventFeedFragment injectEventFeedFragment(EventFeedFragment instance) {
    EventFeedFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    EventFeedFragment_MembersInjector.injectTasksExecutor(instance, provideTasksExecutorProvider.get());
    EventFeedFragment_MembersInjector.injectDateTimeUtils(
        instance, provideDateTimeUtilsProvider.get());
    EventFeedFragment_MembersInjector.injectUserSessionProvider(instance, provideUserSessionProvider);
    return instance;
  }

  /**
   * Bus, executor and date/time helper, with no session provider.
   */
  private EditMyEventFeedFragment injectEditMyEventFeedFragment(EditMyEventFeedFragment instance) {
    EditMyEventFeedFragment_MembersInjector.injectEventBusManager(
        instance, provideEventBusManagerProvider.get());
    EditMyEventFeedFragment_MembersInjector.injectTasksExecutor(
        instance, provideTasksExecutorProvider.get());
    EditMyEventFeedFragment_MembersInjector.injectDateTimeUtils(
        instance, provideDateTimeUtilsProvider.get());
    return instance;
  }

  /**
   * Kept so callers can call inject on this activity like any other. No provider is touched here,
   * so this call never creates a cached object.
   */
  @Override
  public void inject(StartChatActivity activity) {
    // StartChatActivity has no members to inject
  }

  /**
   * Collects the single required module before the component exists. The same builder can be built
   * more than once, and each build gives an independent component.
   */
  public static final class Builder {
    /**
     * Stays null until appModule(...) is called. build() checks it.
     */
    private AppModule appModule;

    /**
     * Private; obtain an instance through DaggerAppComponent.builder().
     */
    private Builder() {}

    /**
     * Fails instead of returning a component whose providers would be created around a null
     * module.
     */
    public AppComponent build() {
      // Throws IllegalStateException naming AppModule if appModule(...) was never called.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // Hands the whole builder over; the constructor reads appModule from it.
      return new DaggerAppComponent(this);
    }

    /**
     * Returns this so the call can be chained into build().
     */
    public Builder appModule(AppModule appModule) {
      // A null argument is rejected here with a NullPointerException rather than surfacing later
      // inside a provider.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
