/*
 * Supplies the bindings behind AppComponent, mostly built from the one MotolifeApplication handed
 * to the constructor. Most bindings are @Singleton, so the component creates them once.
 * UserSession and UserData are unscoped and are fetched again on each request. The network clients
 * receive a Provider of UserSession rather than a session, so they can obtain it when they need
 * it.
 */
package com.renvimex.motolife.core;

import com.renvimex.motolife.chat.ChatUtil;
import com.renvimex.motolife.core.analytics.GoogleAnalyticsTracker;
import com.renvimex.motolife.core.analytics.IAnalyticsTracker;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.io.PicassoImageLoader;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.prefs.PreferencesHelper;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.util.BitmapUtils;
import com.renvimex.motolife.core.util.DateTimeUtils;
import com.renvimex.motolife.deals.io.DealsClient;
import com.renvimex.motolife.events.io.EventsClient;
import com.renvimex.motolife.map.ui.model.MapDataHolder;
import com.renvimex.motolife.places.io.PlacesClient;
import com.renvimex.motolife.profile.io.ProfileClient;
import com.renvimex.motolife.user.io.UserClient;

import dagger.Provides;

import javax.inject.Provider;
import javax.inject.Singleton;

@dagger.Module
public class AppModule {

	/**
	 * The application used as the Context for the objects built below; it is set once in the
	 * constructor.
	 */
	private MotolifeApplication app;
	
	public AppModule(MotolifeApplication app) {
		this.app = app;
	}
	
	@Provides
	@Singleton
	MotolifeApplication provideMotolifeApplication() {
		return app;
	}
	
	@Provides
	@Singleton
	IImageLoader provideImageLoader() {
		return new PicassoImageLoader(app);
	}
	
	@Provides
	@Singleton
	TasksExecutor provideTasksExecutor() {
		return TasksExecutor.getInstance(app);
	}
	
	@Provides
	@Singleton
	IAnalyticsTracker provideAnalyticsTracker() {
		return new GoogleAnalyticsTracker(app);
	}
	
	@Provides
	UserSession provideUserSession() {
		return UserSession.getInstance(app);
	}
	
	/**
	 * Also unscoped, so initFromContext runs for every request of UserData.
	 */
	@Provides
	UserData provideUserData() {
		return UserData.initFromContext(app);
	}

	@Provides
	@Singleton
	MapDataHolder provideMapDataHolder() {
		return MapDataHolder.getInstance(app);
	}

	@Provides
	@Singleton
	EventBusManager provideEventBusManager() {
		return EventBusManager.getInstance();
	}

	/**
	 * Taking Provider<UserSession> lets the singleton client ask for the session on each get()
	 * instead of keeping one captured at creation.
	 */
	@Provides
	@Singleton
	UserClient provideUserClient(Provider<UserSession> userSession) {
		return new UserClient(userSession);
	}

	@Provides
	@Singleton
	ProfileClient provideProfileClient(Provider<UserSession> userSession) {
		return new ProfileClient(userSession);
	}

	@Provides
	@Singleton
	EventsClient provideEventsClient(Provider<UserSession> userSession) {
		return new EventsClient(userSession);
	}

	@Provides
	@Singleton
	PlacesClient providePlacesClient(Provider<UserSession> userSession) {
		return new PlacesClient(userSession);
	}

	@Provides
	@Singleton
	DealsClient provideDealsClient(Provider<UserSession> userSession) {
		return new DealsClient(userSession);
	}

	@Provides
	@Singleton
	DateTimeUtils provideDateTimeUtils() {
		return new DateTimeUtils(app);
	}
	
	@Provides
    @Singleton
    PreferencesHelper providePreferencesHelper() {
        return new PreferencesHelper(app);
    }

	@Provides
	@Singleton
	BitmapUtils provideBitmapUtils() {
		return new BitmapUtils(app);
	}

	@Provides
	@Singleton
	ChatUtil provideChatUtil() {
		return new ChatUtil(app);
	}
	
}
