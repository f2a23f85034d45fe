/*
 * A LoginTask run with the "auto_login" action for MainActivity. When the server refuses, the
 * message is ignored and MainActivity is asked to load its home data.
 */
package on9888.app.on9888;

import android.content.Context;

import on9888.app.on9888.tasks.LoginTask;

/** Logs in with the stored user token; a refused token falls back to the home data. */
class AutoLoginTask extends LoginTask {
    private final MainActivity activity;

    AutoLoginTask(MainActivity activity, Context context) {
        super(activity, "auto_login");
        this.activity = activity;
    }

    @Override
    protected void onRefused(String message) {
        activity.loadHomeData();
    }
}
