/*
 * The base click handler for the screens' back arrows. It finishes the activity it was built with,
 * and the subclasses shown add nothing to it.
 */
package on9888.app.on9888;

import android.app.Activity;
import android.view.View;

/** A toolbar's back arrow closes its screen. */
class SupportBackListener implements View.OnClickListener {
    private final Activity activity;

    SupportBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
