/*
 * Boots the app process. On creation it stores a static reference to itself, picks the log level
 * from the package name, and builds the Dagger AppComponent around an AppModule that holds this
 * application. It then starts background work through the component's tasks executor: a map-places
 * load, chat registration for signed-in users who have no chat yet, and, once Firebase Messaging
 * returns a token, a device-token update. Other code reaches shared objects through the static
 * getAppComponent(), which only works after onCreate has set the instance and built the component.
 */
package com.renvimex.motolife.core;

import android.app.Application;

import com.facebook.stetho.Stetho;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.renvimex.motolife.chat.task.RegisterInChatTask;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.map.task.LoadMapPlacesTask;
import com.renvimex.motolife.user.task.UpdateDeviceTokenTask;

public class MotolifeApplication extends Application {
    private static MotolifeApplication instance;

    private AppComponent appComponent;
    private boolean isDebug = false;

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before anything else, so later static lookups such as getAppComponent() in the
        // token callback resolve to this application.
        instance = this;
        isDebug = isInDebugMode();

        // Debug-named packages log at VERBOSE, and every other package runs SILENT.
        MotolifeLog.init(isDebug ? MotolifeLog.LogLevel.VERBOSE : MotolifeLog.LogLevel.SILENT);

        // init di
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();

        // init analytics
        appComponent.analyticsTracker();

        // load initial data to cache
        appComponent.mapDataHolder();
        startDataUpdates();

        // start chat
        startChat();

        // init stetho
        initStetho();

        // init ads
        initAds();

        // send device token
        sendDeviceToken();

        // init places
        initPlaces();
    }

    private void initStetho() {
        if (isDebug) {
            Stetho.initialize(
                Stetho.newInitializerBuilder(this)
                    .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
                    .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this))
                    .build());
        }
    }

    private boolean isInDebugMode() {
        // Any package name containing the substring counts, so a name ending in .debug enables
        // debug behaviour, including Stetho and verbose logging.
        return getPackageName().contains("debug");
    }

    private void startDataUpdates() {
        appComponent.tasksExecutor().postTask(new LoadMapPlacesTask(), false);
    }

    private void startChat() {
        UserSession session = appComponent.userSessionProvider().get();

        // Unauthenticated sessions stop here, so getUserData() is only read for signed-in users.
        if (!session.isAuthenticated()) return;

        UserData userData = session.getUserData();

        // Users who already have chat are not registered again.
        if (userData.hasChat()) return;

        appComponent.tasksExecutor().postTask(new RegisterInChatTask(session.getCountry()), true);
    }

    private void initAds() {
    }

    private void initPlaces() {
    }

    public static synchronized MotolifeApplication getInstance() {
        return instance;
    }

    public static AppComponent getAppComponent() {
        // Returns null until onCreate has built the component, and throws NullPointerException if
        // called before instance is set.
        return getInstance().appComponent;
    }

    private void sendDeviceToken() {
        // FirebaseInitProvider initialises Firebase before onCreate where content providers start
        // with the process; then this returns that app. Where none ran, it initialises Firebase
        // from the google_app_id resources.
        FirebaseApp.initializeApp(this);
        FirebaseMessaging.getInstance()
                .getToken()
                .addOnCompleteListener(
                        new OnCompleteListener<String>() {
                            @Override
                            public void onComplete(Task<String> task) {
                                // A failed token fetch is dropped with no retry and no logging.
                                if (!task.isSuccessful()) {
                                    return;
                                }

                                // The fetched token string is handed to UpdateDeviceTokenTask and
                                // queued on the shared executor.
                                getAppComponent().tasksExecutor().postTask(
                                        new UpdateDeviceTokenTask(task.getResult()), false);
                            }
                        });
    }
}
