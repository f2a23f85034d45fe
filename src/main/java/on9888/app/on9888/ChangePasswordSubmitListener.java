/*
 * Checks the change-password dialog's fields on click. Only when every check passes does it run a
 * ProfileLoadTask set to action 2 with both passwords, and then close the dialog. A failed check
 * shows a message and leaves the dialog open, so the user can correct the entries.
 */
package on9888.app.on9888;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import on9888.app.on9888.helpers.DialogHelper;
import on9888.app.on9888.helpers.ValidationHelper;
import on9888.app.on9888.tasks.ProfileLoadTask;

/**
 * Sends the password change as action 2 once every field is filled and the new password matches
 * its confirmation; the server checks the current one.
 */
class ChangePasswordSubmitListener implements View.OnClickListener {
    private final MyProfileActivity activity;
    private final EditText currentField, newField, confirmField;
    private final Dialog dialog;

    ChangePasswordSubmitListener(MyProfileActivity activity, EditText currentField,
                                 EditText newField, EditText confirmField, Dialog dialog) {
        this.activity = activity;
        this.currentField = currentField;
        this.newField = newField;
        this.confirmField = confirmField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String current = currentField.getText().toString();
        String newPassword = newField.getText().toString();
        // Only the current and new fields are tested for emptiness. An empty confirmation still
        // fails the match test below, because the new password is known to be non-empty by then.
        if (!ValidationHelper.isNotEmpty(current) || !ValidationHelper.isNotEmpty(newPassword)) {
            DialogHelper.showMessage(activity, "Please fill in every password field.");
        } else if (!newPassword.equals(confirmField.getText().toString())) {
            DialogHelper.showMessage(activity, "The new passwords do not match.");
        } else {
            ProfileLoadTask task = new ProfileLoadTask(activity);
            // Both setters are called before execute, so the task already carries the action and
            // the passwords when it starts.
            task.setAction(2);
            task.setPasswords(current, newPassword);
            task.execute();
            dialog.dismiss();
        }
    }
}
