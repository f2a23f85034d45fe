/*
 * A ProfileLoadTask run under MyProfileActivity's progress dialog. On success it fills the account
 * label and the editable phone field from the result's "account" and "phone" strings.
 */
package on9888.app.on9888;

import android.content.Context;

import com.google.gson.JsonObject;

import on9888.app.on9888.tasks.ProfileLoadTask;

/** Action 1: shows the account and its phone. */
class ProfileLoadTaskRunner extends ProfileLoadTask {
    private final MyProfileActivity activity;

    ProfileLoadTaskRunner(MyProfileActivity activity, Context context) {
        super(context, activity.progressDialog);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(JsonObject result) {
        activity.accountText.setText(result.get("account").getAsString());
        activity.phoneField.setText(result.get("phone").getAsString());
    }
}
