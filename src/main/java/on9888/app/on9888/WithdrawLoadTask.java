/*
 * A DepositTask that always runs under WithdrawActivity's progress dialog. It refills the shared
 * withdrawLogs list from the result's "logs" array and sets a new WithdrawLogAdapter on
 * logListView. The no-result label shows only for an empty log.
 */
package on9888.app.on9888;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Arrays;

import on9888.app.on9888.adapters.WithdrawLogAdapter;
import on9888.app.on9888.models.WithdrawInfoModel;
import on9888.app.on9888.tasks.DepositTask;

/**
 * Shows the withdrawal log, or the no-result label when it is empty. After a withdrawal the
 * credit field, whose amount was sent, is cleared.
 */
class WithdrawLoadTask extends DepositTask {
    private final WithdrawActivity activity;
    /**
     * Fixed at construction. True makes onSuccess also clear creditField, and false leaves the
     * field as the user typed it.
     */
    private final boolean isAfterWithdraw;

    WithdrawLoadTask(WithdrawActivity activity, Context context, boolean isAfterWithdraw) {
        super(context, activity.progressDialog);
        this.activity = activity;
        this.isAfterWithdraw = isAfterWithdraw;
    }

    @Override
    protected void onSuccess(JsonObject result) {
        activity.withdrawLogs.clear();
        activity.withdrawLogs.addAll(Arrays.asList(
                new Gson().fromJson(result.get("logs"), WithdrawInfoModel[].class)));
        activity.logAdapter = new WithdrawLogAdapter(context, activity.withdrawLogs);
        activity.logListView.setAdapter(activity.logAdapter);
        activity.noResultLabel.setVisibility(activity.withdrawLogs.isEmpty() ? View.VISIBLE : View.GONE);
        if (isAfterWithdraw) {
            // The field is cleared only inside onSuccess, so a failed load leaves the typed amount
            // in place.
            activity.creditField.setText("");
        }
    }
}
