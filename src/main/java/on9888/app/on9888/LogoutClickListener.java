/*
 * Overwrites the stored user token, starts MainActivity, and finishes the current screen so that
 * it leaves the back stack.
 */
package on9888.app.on9888;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import on9888.app.on9888.helpers.PrefsHelper;

/** Forgets the stored token and returns to the login screen. */
class LogoutClickListener implements View.OnClickListener {
    private final Activity activity;

    LogoutClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PrefsHelper.putString("userToken", "");
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
