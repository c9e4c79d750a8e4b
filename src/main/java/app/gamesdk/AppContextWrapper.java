/*
 * Context that passes every call to its base except getApplicationContext, which returns the
 * Application given here; CmGameSdk.init builds one with the app as both arguments.
 */
package app.gamesdk;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import org.jetbrains.annotations.NotNull;

public final class AppContextWrapper extends ContextWrapper {
    @NotNull
    public final Application application;

    public AppContextWrapper(@NotNull Application application, @NotNull Context base) {
        super(base);
        this.application = application;
    }

    @NotNull
    @Override
    public Context getApplicationContext() {
        return application;
    }
}
