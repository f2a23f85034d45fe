/*
 * Loads the deposit log into DepositActivity. The shared depositLogs list is cleared and refilled
 * from the result's "logs" array, and a new DepositLogAdapter is set on logList. The no-result
 * label shows only when the list ends up empty.
 */
package on9888.app.on9888;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Arrays;

import on9888.app.on9888.adapters.DepositLogAdapter;
import on9888.app.on9888.models.DepositInfoModels;
import on9888.app.on9888.tasks.DepositTask;

/** Shows the deposit log, or the no-result label when it is empty; a refresh shows no progress. */
class DepositFetchTask extends DepositTask {
    private final DepositActivity activity;

    DepositFetchTask(DepositActivity activity, Context context, boolean refresh) {
        super(context, refresh ? null : activity.progressDialog);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(JsonObject result) {
        // Clearing first keeps the same list object, so a repeat fetch replaces the entries
        // instead of appending to them.
        activity.depositLogs.clear();
        activity.depositLogs.addAll(Arrays.asList(
                new Gson().fromJson(result.get("logs"), DepositInfoModels[].class)));
        activity.logAdapter = new DepositLogAdapter(context, activity.depositLogs);
        activity.logList.setAdapter(activity.logAdapter);
        activity.noResultText.setVisibility(activity.depositLogs.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
