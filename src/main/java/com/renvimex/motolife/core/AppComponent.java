/*
 * Declares the application's singleton-scoped Dagger object graph, built from the bindings in
 * AppModule. Its no-argument methods hand shared objects to code that looks them up directly. Its
 * inject methods fill the @Inject members of the listed activities and fragments. Bindings marked
 * @Singleton in AppModule give one instance per component. The unscoped UserSession and UserData
 * bindings run their provider method again on every request, and Provider accessors for those two
 * types are also exposed.
 */
package com.renvimex.motolife.core;

import com.renvimex.motolife.catalog.io.CatalogClient;
import com.renvimex.motolife.catalog.ui.activity.MotoImageActivity;
import com.renvimex.motolife.catalog.ui.fragment.AddMotoBasicInfoFragment;
import com.renvimex.motolife.catalog.ui.fragment.AddMotoFragment;
import com.renvimex.motolife.catalog.ui.fragment.AddMotoMainSpecsFragment;
import com.renvimex.motolife.catalog.ui.fragment.AddMotoOtherSpecsFragment;
import com.renvimex.motolife.catalog.ui.fragment.AddMotoReviewFragment;
import com.renvimex.motolife.catalog.ui.fragment.CatalogFragment;
import com.renvimex.motolife.catalog.ui.fragment.ChangeMotoLogoFragment;
import com.renvimex.motolife.catalog.ui.fragment.ChangeMotoNameFragment;
import com.renvimex.motolife.catalog.ui.fragment.ChangeMotoSpecsFragment;
import com.renvimex.motolife.catalog.ui.fragment.ChangeMotoYearFragment;
import com.renvimex.motolife.catalog.ui.fragment.MarkModelsFragment;
import com.renvimex.motolife.catalog.ui.fragment.ModelLineFragment;
import com.renvimex.motolife.catalog.ui.fragment.MotoAllRatesFragment;
import com.renvimex.motolife.catalog.ui.fragment.MotoAllSpecsFragment;
import com.renvimex.motolife.catalog.ui.fragment.MotoFragment;
import com.renvimex.motolife.catalog.ui.fragment.RateMotoFragment;
import com.renvimex.motolife.chat.ui.activity.ChatActivity;
import com.renvimex.motolife.chat.ui.activity.ConversationActivity;
import com.renvimex.motolife.chat.ui.activity.GroupConversationActivity;
import com.renvimex.motolife.chat.ui.activity.StartChatActivity;
import com.renvimex.motolife.chat.ui.fragment.AddPeopleToChatFragment;
import com.renvimex.motolife.chat.ui.fragment.BikersNearbyFragment;
import com.renvimex.motolife.chat.ui.fragment.ConversationFragment;
import com.renvimex.motolife.chat.ui.fragment.CreatePrivateChatFragment;
import com.renvimex.motolife.chat.ui.fragment.GroupChatBikersFragment;
import com.renvimex.motolife.chat.ui.fragment.GroupConversationFragment;
import com.renvimex.motolife.chat.ui.fragment.MessagesFragment;
import com.renvimex.motolife.chat.ui.fragment.PublicChatLastMessagesFragment;
import com.renvimex.motolife.chat.ui.fragment.PublicChatsFragment;
import com.renvimex.motolife.chat.ui.fragment.StartChatFragment;
import com.renvimex.motolife.core.analytics.IAnalyticsTracker;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.prefs.PreferencesHelper;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.util.BitmapUtils;
import com.renvimex.motolife.deals.io.DealsClient;
import com.renvimex.motolife.deals.ui.fragment.DealFragment;
import com.renvimex.motolife.deals.ui.fragment.DealsListFragment;
import com.renvimex.motolife.events.io.EventsClient;
import com.renvimex.motolife.events.ui.fragment.EventFeedFragment;
import com.renvimex.motolife.events.ui.fragment.EventFragment;
import com.renvimex.motolife.events.ui.fragment.EventParticipantsListFragment;
import com.renvimex.motolife.events.ui.fragment.EventsListFragment;
import com.renvimex.motolife.garage.io.GarageClient;
import com.renvimex.motolife.garage.ui.fragment.EditVehicleFragment;
import com.renvimex.motolife.garage.ui.fragment.GarageFragment;
import com.renvimex.motolife.map.ui.model.MapDataHolder;
import com.renvimex.motolife.places.io.PlacesClient;
import com.renvimex.motolife.places.ui.fragment.CategoriesFragment;
import com.renvimex.motolife.places.ui.fragment.PlaceFragment;
import com.renvimex.motolife.places.ui.fragment.PlacesListFragment;
import com.renvimex.motolife.profile.io.ProfileClient;
import com.renvimex.motolife.profile.ui.fragment.ProfileAddedEventsFragment;
import com.renvimex.motolife.profile.ui.fragment.ProfileAddedMotosFragment;
import com.renvimex.motolife.profile.ui.fragment.ProfileAttendingEventsFragment;
import com.renvimex.motolife.profile.ui.fragment.ProfileRatedMotosFragment;
import com.renvimex.motolife.profile.ui.fragment.PublicProfileFragment;
import com.renvimex.motolife.settings.ui.activity.MyAccountActivity;
import com.renvimex.motolife.settings.ui.activity.PickLocationActivity;
import com.renvimex.motolife.settings.ui.fragment.EditMyDealFragment;
import com.renvimex.motolife.settings.ui.fragment.EditMyEventFeedFragment;
import com.renvimex.motolife.settings.ui.fragment.EditMyEventFragment;
import com.renvimex.motolife.settings.ui.fragment.EditMyPlaceFragment;
import com.renvimex.motolife.settings.ui.fragment.EventsRadiusFragment;
import com.renvimex.motolife.settings.ui.fragment.MyDealsFragment;
import com.renvimex.motolife.settings.ui.fragment.MyEventsFragment;
import com.renvimex.motolife.settings.ui.fragment.MyPlacesFragment;
import com.renvimex.motolife.settings.ui.fragment.NotificationSettingsFragment;
import com.renvimex.motolife.settings.ui.fragment.SettingsFragment;
import com.renvimex.motolife.top.ui.fragment.TopMotoListFragment;
import com.renvimex.motolife.user.io.UserClient;
import com.renvimex.motolife.user.ui.activity.LoginActivity;
import com.renvimex.motolife.user.ui.fragment.CompleteUserProfileFragment;
import com.renvimex.motolife.user.ui.fragment.EditUserProfileFragment;
import com.renvimex.motolife.user.ui.fragment.ForgotPasswordFragment;
import com.renvimex.motolife.user.ui.fragment.PickEventFragment;
import com.renvimex.motolife.user.ui.fragment.PickMotoFragment;
import com.renvimex.motolife.user.ui.fragment.ProfilePrivacySettingsFragment;
import com.renvimex.motolife.user.ui.fragment.RegisterFragment;
import com.renvimex.motolife.user.ui.fragment.ViewProfileFragment;

import dagger.Component;

import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
@Component (modules = { AppModule.class })
public interface AppComponent {

	// Image loader, task executor and analytics tracker are scoped bindings, so repeated calls
	// return the same object from this component.
	IImageLoader imageLoader();
	TasksExecutor tasksExecutor();
	IAnalyticsTracker analyticsTracker();
	// Unscoped: each call runs AppModule.provideUserSession, which returns whatever
	// UserSession.getInstance(app) gives at that moment.
	UserSession userSession();
    // A Provider defers the lookup, and each get() on it repeats provideUserSession. The network
    // clients in AppModule are built with this kind of provider rather than a fixed session.
    Provider<UserSession> userSessionProvider();

    // Unscoped: each call runs UserData.initFromContext(app) again rather than reusing an earlier
    // result held by the component.
    UserData userData();
    // Client accessors; the clients bound in AppModule are @Singleton, so every call returns the
    // same client from this component.
    UserClient userClient();

    CatalogClient catalogClient();

	// Both wrap a static getInstance call and are scoped, so the first result is kept by the
	// component.
	MapDataHolder mapDataHolder();
	EventBusManager eventBusManager();

	PreferencesHelper preferencesHelper();

	DealsClient dealsClient();

	EventsClient eventsClient();

	PlacesClient placesClient();

	// Use this instead of userData() when a fresh initFromContext result is needed later; each
	// get() repeats that call.
	Provider<UserData> userDataProvider();

	BitmapUtils bitmapUtils();

	GarageClient garageClient();

	ProfileClient profileClient();



	// Members-injection methods: Dagger assigns each @Inject field and method of the argument from
	// this graph. Injection follows the declared parameter type, so a subclass passed here gets
	// only the members of the listed class and its supertypes. A new screen with @Inject members
	// needs its own line. Injected fields stay null until the call runs, so the call must come
	// before they are read.
	void inject(LoginActivity activity);
	void inject(RegisterFragment fragment);
	void inject(ForgotPasswordFragment fragment);
	void inject(CompleteUserProfileFragment fragment);
	void inject(EditUserProfileFragment fragment);
	void inject(PickMotoFragment fragment);
	void inject(PickEventFragment fragment);
	void inject(ProfilePrivacySettingsFragment fragment);
	void inject(ViewProfileFragment fragment);

	// Activities and fragments use the same form. For each one, every @Inject member type must be
	// bindable from this component, or the graph fails to compile.
	void inject(StartChatActivity activity);
	void inject(BikersNearbyFragment fragment);
	void inject(MessagesFragment fragment);
	void inject(ConversationFragment fragment);
	void inject(GroupConversationFragment fragment);
	void inject(CreatePrivateChatFragment fragment);
	void inject(StartChatFragment fragment);
	void inject(ConversationActivity activity);
	void inject(GroupConversationActivity activity);
	void inject(ChatActivity activity);
	void inject(AddPeopleToChatFragment fragment);
	void inject(PublicChatsFragment fragment);
	// The space before the parenthesis is only formatting; this is an ordinary inject method like
	// the rest.
	void inject (PublicChatLastMessagesFragment fragment);
	void inject(GroupChatBikersFragment fragment);

	void inject(EditVehicleFragment fragment);
	void inject(GarageFragment fragment);

	void inject(ProfileAddedEventsFragment fragment);
	void inject(ProfileAddedMotosFragment fragment);
	void inject(ProfileAttendingEventsFragment fragment);
	void inject(ProfileRatedMotosFragment fragment);
	void inject(PublicProfileFragment fragment);

	void inject(EventFragment fragment);
	void inject(EventParticipantsListFragment fragment);
	void inject(EventsListFragment fragment);
	void inject(EventFeedFragment fragment);

	void inject(CategoriesFragment fragment);
	void inject(PlacesListFragment fragment);
	void inject(PlaceFragment fragment);

	void inject(NotificationSettingsFragment fragment);
	void inject(SettingsFragment fragment);
	void inject(EventsRadiusFragment fragment);
	void inject(EditMyEventFragment fragment);
	void inject(MyEventsFragment fragment);
	void inject(PickLocationActivity activity);
	void inject(MyPlacesFragment fragment);
	void inject(EditMyPlaceFragment fragment);
	void inject(MyDealsFragment fragment);
	void inject(EditMyDealFragment fragment);
	void inject(EditMyEventFeedFragment fragment);
	void inject(MyAccountActivity activity);

	// These parameter names differ in style from the ones above but have no effect, since Dagger
	// matches the methods by the single parameter's type.
	void inject(DealFragment dealFragment);
	void inject(DealsListFragment dealsListFragment);
	void inject(TopMotoListFragment topMotoListFragment);

	void inject(CatalogFragment catalogFragment);
	void inject(MotoFragment motoFragment);
	void inject(AddMotoFragment addMotoFragment);
	void inject(AddMotoBasicInfoFragment addMotoBasicInfoFragment);
	void inject(AddMotoMainSpecsFragment addMotoMainSpecsFragment);
	void inject(AddMotoOtherSpecsFragment addMotoOtherSpecsFragment);
	void inject(AddMotoReviewFragment addMotoReviewFragment);
	void inject(MotoImageActivity motoImageActivity);
	void inject(RateMotoFragment rateMotoFragment);
	void inject(ChangeMotoLogoFragment changeMotoLogoFragment);
	void inject(ChangeMotoSpecsFragment changeMotoSpecsFragment);
	void inject(ModelLineFragment modelLineFragment);
	void inject(ChangeMotoNameFragment changeMotoNameFragment);
	void inject(ChangeMotoYearFragment changeMotoYearFragment);
	void inject(MotoAllSpecsFragment motoAllSpecsFragment);
	void inject(MotoAllRatesFragment motoAllRatesFragment);
	// All these screens draw from one graph, so scoped objects such as the clients are shared
	// between them. UserSession, being unscoped, is looked up anew for each screen.
	void inject(MarkModelsFragment markModelsFragment);
}
