/*
 * The forgotten-password dialog's cancel button; a click only dismisses the dialog.
 */
package on9888.app.on9888;

import android.app.Dialog;
import android.content.Context;

class ForgetCancelListener extends RegisterCancelListener {

    ForgetCancelListener(Context context, Dialog dialog) {
        super(context, dialog);
    }
}
