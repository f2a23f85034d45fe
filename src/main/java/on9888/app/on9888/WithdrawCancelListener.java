/*
 * The withdrawal dialog's cancel button; a click only dismisses the dialog.
 */
package on9888.app.on9888;

import android.app.Dialog;
import android.content.Context;

class WithdrawCancelListener extends RegisterCancelListener {

    WithdrawCancelListener(Context context, Dialog dialog) {
        super(context, dialog);
    }
}
