/*
 * Checks the phone with ValidationHelper.isValidPhone. If it passes, the phone is posted through
 * ServerTask.send under the listener's action, which defaults to "register" and is "forget" for
 * ForgetSubmitListener. The Runnable given to send closes the dialog. A rejected phone shows the
 * enter_valid_phone string instead, and the dialog stays open.
 */
package on9888.app.on9888;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.yorking.allianceapp.R;

import on9888.app.on9888.helpers.DialogHelper;
import on9888.app.on9888.tasks.ServerTask;
import on9888.app.on9888.helpers.ValidationHelper;

/**
 * Sends the phone number to register it; the server sends the new account's password to it. A
 * phone that ValidationHelper rejects is not sent.
 */
class RegisterSubmitListener implements View.OnClickListener {
    private final MainActivity activity;
    private final EditText phoneField;
    private final Dialog dialog;
    private final String action;

    RegisterSubmitListener(MainActivity activity, EditText phoneField, Dialog dialog) {
        this(activity, phoneField, dialog, "register");
    }

    /**
     * The action becomes the request name passed to ServerTask.send, so the register and forget
     * flows share one validation path.
     */
    RegisterSubmitListener(MainActivity activity, EditText phoneField, Dialog dialog, String action) {
        this.activity = activity;
        this.phoneField = phoneField;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        String phone = phoneField.getText().toString();
        if (!ValidationHelper.isValidPhone(phone)) {
            DialogHelper.showMessage(activity, activity.getString(R.string.enter_valid_phone));
            return;
        }
        ServerTask.send(activity, action, new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, "phone", phone);
    }
}
