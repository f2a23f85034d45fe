/*
 * Back listener for the withdraw screen: it passes its activity to SupportBackListener and adds no
 * behaviour of its own.
 */
package on9888.app.on9888;

import android.app.Activity;

class WithdrawNavigateBackListener extends SupportBackListener {

    WithdrawNavigateBackListener(Activity activity) {
        super(activity);
    }
}
