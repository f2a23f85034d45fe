/*
 * A SupportBackListener for the dashboard; a click finishes that screen.
 */
package on9888.app.on9888;

import android.app.Activity;

class DashboardBackListener extends SupportBackListener {

    DashboardBackListener(Activity activity) {
        super(activity);
    }
}
