/*
 * Requests "deposit_setup" under DepositActivity's progress dialog. It fills the bank and type
 * maps and lists from the result's arrays through readOptions, wraps each list in a spinner
 * adapter, and then opens the deposit dialog.
 */
package on9888.app.on9888;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.google.gson.JsonObject;

import on9888.app.on9888.tasks.ServerTask;

/** Loads the banks and deposit types after the spinners' placeholders, then opens the deposit dialog. */
class DepositSetupTask extends ServerTask {
    private final DepositActivity activity;

    DepositSetupTask(DepositActivity activity, Context context) {
        super(context, activity.progressDialog, "deposit_setup");
        this.activity = activity;
    }

    @Override
    protected void onSuccess(JsonObject result) {
        readOptions(result.getAsJsonArray("banks"), activity.bankMap, activity.bankList);
        readOptions(result.getAsJsonArray("types"), activity.typeMap, activity.typeList);
        activity.bankAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, activity.bankList);
        activity.typeAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, activity.typeList);
        // The dialog opens last, after both adapters have been assigned on the activity.
        activity.showDepositDialog();
    }
}
