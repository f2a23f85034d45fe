/*
 * Shows a plain message dialog. Its OK button has a null listener, so pressing it only dismisses
 * the dialog.
 */
package on9888.app.on9888.helpers;

import android.app.AlertDialog;
import android.content.Context;

public class DialogHelper {

    /** Shows the message in a dialog that the OK button closes. */
    public static void showMessage(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
