/*
 * Posts the username and password to the action it was given. On success it stores the returned
 * token and username, then opens GameChooserActivity and finishes the current screen so that Back
 * cannot return to it. A refusal shows the server's message through ServerTask. No progress dialog
 * is shown.
 */
package on9888.app.on9888.tasks;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import on9888.app.on9888.GameChooserActivity;
import on9888.app.on9888.helpers.PrefsHelper;

/**
 * Logs in with the username and password. An accepted login stores the token and the username
 * and opens the game chooser in place of the login screen.
 */
public class LoginTask extends ServerTask {
    protected final Activity activity;
    private String username = "", password = "";

    protected LoginTask(Activity activity, String action) {
        super(activity, null, action);
        this.activity = activity;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    protected String[] params() {
        return new String[] {"username", username, "password", password};
    }

    @Override
    protected void onSuccess(JsonObject result) {
        // ServerTask.post sends this token with every later request, so it is saved before the
        // chooser starts and begins its own loading.
        PrefsHelper.putString("userToken", result.get("token").getAsString());
        PrefsHelper.putString("username", result.get("username").getAsString());
        activity.startActivity(new Intent(activity, GameChooserActivity.class));
        activity.finish();
    }
}
