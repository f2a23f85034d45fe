/*
 * Fetches the "account_types" list without a progress dialog and, on success, fills
 * WithdrawActivity's account type map and name list through readOptions. It then builds the
 * spinner adapter from the names and opens the withdrawal dialog. The task writes straight into
 * the activity's fields, so the dialog depends on this task having finished.
 */
package on9888.app.on9888;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.google.gson.JsonObject;

import on9888.app.on9888.tasks.ServerTask;

/**
 * Loads the account types after the placeholder, then opens the withdrawal dialog. The map takes
 * each name to its id, and each id to its name, which the dialog's prefill looks up.
 */
class AccountTypesLoadTask extends ServerTask {
    private final WithdrawActivity activity;

    AccountTypesLoadTask(WithdrawActivity activity, Context context) {
        super(context, null, "account_types");
        this.activity = activity;
    }

    @Override
    protected void onSuccess(JsonObject result) {
        readOptions(result.getAsJsonArray("types"), activity.accountTypeMap, activity.accountTypeNames);
        for (String name : activity.accountTypeNames) {
            // Each added entry uses the name's id as the key and the name as the value.
            activity.accountTypeMap.put(activity.accountTypeMap.get(name), name);
        }
        // The adapter is assigned before the dialog is opened on the next line.
        activity.accountTypeAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, activity.accountTypeNames);
        activity.showWithdrawDialog();
    }
}
