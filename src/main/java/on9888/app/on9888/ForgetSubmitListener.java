/*
 * Reuses RegisterSubmitListener's phone check and request, passing "forget" as the action in place
 * of "register".
 */
package on9888.app.on9888;

import android.app.Dialog;
import android.widget.EditText;

/** Like registering, but the server sends a new password for the phone's account. */
class ForgetSubmitListener extends RegisterSubmitListener {

    ForgetSubmitListener(MainActivity activity, EditText phoneField, Dialog dialog) {
        super(activity, phoneField, dialog, "forget");
    }
}
