package com.garlarix.application;

import app.base.AppContext;
import game.util.GameUtils;
import io.reactivex.plugins.RxJavaPlugins;
import rx.errors.RxErrorHandler;

/**
 * The application: sets the server environment and the Rx error handler, and loads the stored
 * user. `user`, `account` and `app` are the same User.
 */
public class App extends AppContext {

    public static App instance;

    public static User user;

    public static User account;

    public static User app;

    @Override
    public void onCreate() {
        // Set before super.onCreate, so instance is already available to code that runs from
        // there.
        instance = this;
        super.onCreate();
    }

    @Override
    public void initLibraries() {
        GameUtils.env = "production";
        RxJavaPlugins.setErrorHandler(new RxErrorHandler(this));
    }

    @Override
    public void initRuntimeModules() {
        User stored = GameUtils.loadRememberable(User.class);
        // All three fields point at one object, so a change through any of them shows in the
        // others. With nothing stored, a fresh empty User is used.
        user = account = app = stored != null ? stored : new User();
    }

    @Override
    public String getMainProcessName() {
        return "com.garlarix";
    }

    /**
     * The access key that UrlBuilder adds to page urls as the common parameter.
     */
    public String getCommonParams() {
        // Null when no user is loaded.
        return user != null ? user.getAccessKey() : null;
    }

    public static void release() {
        if (instance != null) {
            instance.releaseResources();
        }
    }

    /**
     * Persists the user, so keys set without save() survive a restart.
     */
    @Override
    public void releaseResources() {
        if (user != null) {
            user.save();
        }
    }
}
