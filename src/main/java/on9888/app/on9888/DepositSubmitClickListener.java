/*
 * On click, maps the two spinner selections to ids through DepositActivity's bankMap and typeMap.
 * It then checks the bank, the type, the amount and the receipt in that order, stopping at the
 * first failure with a message. When all of them pass, the receipt file is read and
 * Base64-encoded. ServerTask.send then posts the deposit with the stored game, both ids, the
 * amount and the date and time joined by one space; for example, date text D and time text T give
 * "D T". The Runnable passed to send dismisses the dialog and calls fetchDeposits(true).
 */
package on9888.app.on9888;

import android.app.Dialog;
import android.util.Base64;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;

import on9888.app.on9888.helpers.DialogHelper;
import on9888.app.on9888.tasks.ServerTask;
import on9888.app.on9888.helpers.PrefsHelper;
import on9888.app.on9888.helpers.ValidationHelper;

/**
 * Uploads the deposit with its receipt once a bank, a type, an amount and a receipt are given,
 * then closes the dialog and reloads the log.
 */
class DepositSubmitClickListener implements View.OnClickListener {
    private final DepositActivity activity;
    private final Spinner bankSpinner, typeSpinner;
    private final TextView dateView, timeView;
    private final Dialog dialog;

    DepositSubmitClickListener(DepositActivity activity, Spinner bankSpinner, Spinner typeSpinner,
                               TextView dateView, TextView timeView, Dialog dialog) {
        this.activity = activity;
        this.bankSpinner = bankSpinner;
        this.typeSpinner = typeSpinner;
        this.dateView = dateView;
        this.timeView = timeView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String bank = activity.bankMap.get(bankSpinner.getSelectedItem());
        String type = activity.typeMap.get(typeSpinner.getSelectedItem());
        String amount = activity.amountEdit.getText().toString();
        // An id of "0" counts as no choice made. Calling equals on the literal means the
        // comparison itself cannot throw.
        if ("0".equals(bank)) {
            DialogHelper.showMessage(activity, "Please choose a bank account.");
        } else if ("0".equals(type)) {
            DialogHelper.showMessage(activity, "Please choose a deposit type.");
        } else if (!ValidationHelper.isNotEmpty(amount)) {
            DialogHelper.showMessage(activity, "Please enter an amount.");
        } else if (activity.hasNoImage()) {
            DialogHelper.showMessage(activity, "Please attach the receipt.");
        } else {
            String receipt;
            try {
                // NO_WRAP keeps the encoded receipt as one string with no line breaks inserted.
                receipt = Base64.encodeToString(Files.readAllBytes(activity.imageFile.toPath()), Base64.NO_WRAP);
            } catch (IOException e) {
                DialogHelper.showMessage(activity, "The receipt cannot be read.");
                // Returning here sends nothing and leaves the dialog open.
                return;
            }
            ServerTask.send(activity, "deposit", new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    activity.fetchDeposits(true);
                }
            }, "game", PrefsHelper.getString("server"), "bank", bank, "type", type, "amount", amount,
                    "date", dateView.getText() + " " + timeView.getText(), "receipt", receipt);
        }
    }
}
