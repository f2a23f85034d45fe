/*
 * Posts to "profile" with a numeric action and every field, whether that action uses the field or
 * not; fields that were never set go as empty strings. The public constructor shows no progress
 * dialog. Subclasses can pass a dialog and override onSuccess to use the profile that comes back.
 */
package on9888.app.on9888.tasks;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.JsonObject;

import on9888.app.on9888.helpers.DialogHelper;

/**
 * One profile request: action 1 loads the profile, 2 changes the password, 3 changes the phone.
 * By default the server's answer is shown as a message.
 */
public class ProfileLoadTask extends ServerTask {
    private int action;
    private String phoneNumber = "", password = "", newPassword = "";

    public ProfileLoadTask(Context context) {
        this(context, null);
    }

    protected ProfileLoadTask(Context context, ProgressDialog progress) {
        super(context, progress, "profile");
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPasswords(String password, String newPassword) {
        this.password = password;
        this.newPassword = newPassword;
    }

    @Override
    protected String[] params() {
        // The action goes as text, so 3 becomes "3". If setAction was never called, the action
        // sends "0".
        return new String[] {"action", String.valueOf(action), "phone", phoneNumber,
                "password", password, "new_password", newPassword};
    }

    @Override
    protected void onSuccess(JsonObject result) {
        DialogHelper.showMessage(context, result.get("message").getAsString());
    }
}
