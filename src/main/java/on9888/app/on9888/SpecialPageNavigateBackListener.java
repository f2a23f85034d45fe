/*
 * A SupportBackListener for the special page screen; a click finishes it.
 */
package on9888.app.on9888;

import android.app.Activity;

class SpecialPageNavigateBackListener extends SupportBackListener {

    SpecialPageNavigateBackListener(Activity activity) {
        super(activity);
    }
}
