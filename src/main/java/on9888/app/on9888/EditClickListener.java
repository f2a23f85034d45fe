/*
 * Starts the activity that target() names, which is MyProfileActivity here. Subclasses such as
 * SupportClickListener override target() and reuse the same click.
 */
package on9888.app.on9888;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** Opens the user's profile. */
class EditClickListener implements View.OnClickListener {
    private final Activity activity;

    EditClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, target()));
    }

    Class<?> target() {
        return MyProfileActivity.class;
    }
}
