/*
 * Requests "support" under SupportActivity's progress dialog. It parses the result's "channels"
 * array into SupportModels and shows them in listView through a new SupportListAdapter.
 */
package on9888.app.on9888;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Arrays;

import on9888.app.on9888.adapters.SupportListAdapter;
import on9888.app.on9888.models.SupportModels;
import on9888.app.on9888.tasks.ServerTask;

/** Lists the contact channels. */
class SupportLoadTask extends ServerTask {
    private final SupportActivity activity;

    SupportLoadTask(SupportActivity activity, Context context) {
        super(context, activity.progressDialog, "support");
        this.activity = activity;
    }

    @Override
    protected void onSuccess(JsonObject result) {
        // The list is fixed-size, backed by the parsed array, and replaced as a whole on each load
        // rather than cleared.
        activity.supportItems = Arrays.asList(
                new Gson().fromJson(result.get("channels"), SupportModels[].class));
        activity.supportAdapter = new SupportListAdapter(context, activity.supportItems);
        activity.listView.setAdapter(activity.supportAdapter);
    }
}
