package app.core;

import com.garlarix.application.App;
import com.garlarix.application.User;

import game.util.GameUtils;

/**
 * Holds the signed-in user's session; clear() wipes the stored user data.
 */
public class UserManager {

    public static UserManager instance;

    /**
     * Starts from App.user as it is when the manager is first created.
     */
    public User session = App.user;

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public void setSession(User session) {
        this.session = session;
        // A null session replaces the field but saves nothing.
        if (session != null) {
            session.save();
        }
    }

    public void clear() {
        // Clears the whole GameUtils.prefs file. The session field keeps its value.
        GameUtils.prefs.edit().clear().apply();
    }
}
