/*
 * A SupportBackListener for the profile screen; a click finishes it.
 */
package on9888.app.on9888;

import android.app.Activity;

class ProfileNavigateBackListener extends SupportBackListener {

    ProfileNavigateBackListener(Activity activity) {
        super(activity);
    }
}
