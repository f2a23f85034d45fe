/*
 * Requests "banks" under BankActivity's progress dialog. It parses the result's "banks" array into
 * BankModel objects and shows them in the activity's list through a new BankAdapter.
 */
package on9888.app.on9888;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Arrays;

import on9888.app.on9888.adapters.BankAdapter;
import on9888.app.on9888.models.BankModel;
import on9888.app.on9888.tasks.ServerTask;

/** Lists the house's bank accounts. */
class BankLoadTask extends ServerTask {
    private final BankActivity activity;

    BankLoadTask(BankActivity activity, Context context) {
        super(context, activity.progressDialog, "banks");
        this.activity = activity;
    }

    @Override
    protected void onSuccess(JsonObject result) {
        // Arrays.asList gives a fixed-size list backed by the parsed array, so an add or remove on
        // activity.banks would throw.
        activity.banks = Arrays.asList(new Gson().fromJson(result.get("banks"), BankModel[].class));
        activity.adapter = new BankAdapter(context, activity.banks);
        activity.bankList.setAdapter(activity.adapter);
    }
}
