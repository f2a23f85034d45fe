/*
 * Checks the withdrawal form when it is clicked, then posts a "withdraw" request for the game
 * stored under the "server" setting. If the server accepts it, the dialog closes and the log
 * reloads. The account type comes from passing the spinner's selection through the activity's
 * accountTypeMap. The amount is read from the activity's own credit field, not from the dialog.
 * Every request field travels as text.
 */
package on9888.app.on9888;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import on9888.app.on9888.helpers.DialogHelper;
import on9888.app.on9888.tasks.ServerTask;
import on9888.app.on9888.helpers.PrefsHelper;
import on9888.app.on9888.helpers.ValidationHelper;

/** Sends the withdrawal once every field is filled, then closes the dialog and reloads the log. */
class WithdrawSubmitListener implements View.OnClickListener {
    private final WithdrawActivity activity;
    private final Spinner typeSpinner;
    private final EditText numberField, holderField;
    private final Dialog dialog;

    WithdrawSubmitListener(WithdrawActivity activity, Spinner typeSpinner, EditText numberField,
                           EditText holderField, Dialog dialog) {
        this.activity = activity;
        this.typeSpinner = typeSpinner;
        this.numberField = numberField;
        this.holderField = holderField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String type = activity.accountTypeMap.get(typeSpinner.getSelectedItem());
        String number = numberField.getText().toString();
        String holder = holderField.getText().toString();
        String amount = activity.creditField.getText().toString();
        // The checks run in order and only the first one that fails is reported. The id "0" is
        // treated as the placeholder meaning no bank account was chosen.
        if ("0".equals(type)) {
            DialogHelper.showMessage(activity, "Please choose a bank account.");
        } else if (!ValidationHelper.isNotEmpty(number) || !ValidationHelper.isNotEmpty(holder)) {
            DialogHelper.showMessage(activity, "Please enter the account number and holder.");
        } else if (!ValidationHelper.isNotEmpty(amount)) {
            DialogHelper.showMessage(activity, "Please enter an amount.");
        } else {
            // ServerTask.send shows the server's message and only then runs this callback. On a
            // refusal the callback never runs, so the dialog stays open with what the user typed.
            ServerTask.send(activity, "withdraw", new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    activity.loadWithdrawLogs(true);
                }
            }, "game", PrefsHelper.getString("server"), "type", type, "account_no", number,
                    "account_name", holder, "amount", amount);
        }
    }
}
