/*
 * Requests "dashboard" with the game parameter taken from the stored "server" preference, which
 * the game chooser's buttons set. It shows the returned game name, game user and game password.
 */
package on9888.app.on9888;

import android.content.Context;

import com.google.gson.JsonObject;

import on9888.app.on9888.helpers.PrefsHelper;
import on9888.app.on9888.tasks.ServerTask;

/** Shows the chosen game and the user's account in it. */
class DashboardLoadTask extends ServerTask {
    private final DashboardActivity activity;

    DashboardLoadTask(DashboardActivity activity, Context context) {
        super(context, null, "dashboard", "game", PrefsHelper.getString("server"));
        this.activity = activity;
    }

    @Override
    protected void onSuccess(JsonObject result) {
        // The credentials are also kept in activity fields, not only in the views. A missing key
        // makes get return null, so getAsString would throw here.
        activity.username = result.get("gameUser").getAsString();
        activity.password = result.get("gamePass").getAsString();
        activity.gameNameView.setText(result.get("game").getAsString());
        activity.gameUserView.setText(activity.username);
        activity.gamePassView.setText(activity.password);
    }
}
