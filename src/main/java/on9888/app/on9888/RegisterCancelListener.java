/*
 * The base cancel handler reused by the change-password, forgotten-password and withdrawal
 * dialogs. Only the dialog is kept from the constructor's arguments.
 */
package on9888.app.on9888;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** A dialog's cancel button closes the dialog. */
class RegisterCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    RegisterCancelListener(Context context, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
