/*
 * A LoginTask run with the "login" action, adding nothing beyond the base class.
 */
package on9888.app.on9888;

import android.content.Context;

import on9888.app.on9888.tasks.LoginTask;

/** The login button's login; a refusal shows the server's message. */
class LoginSubmitTask extends LoginTask {

    LoginSubmitTask(MainActivity activity, Context context) {
        super(activity, "login");
    }
}
