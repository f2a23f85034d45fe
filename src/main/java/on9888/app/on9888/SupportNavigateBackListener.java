/*
 * A SupportBackListener for the support screen; a click finishes it.
 */
package on9888.app.on9888;

import android.app.Activity;

class SupportNavigateBackListener extends SupportBackListener {

    SupportNavigateBackListener(Activity activity) {
        super(activity);
    }
}
