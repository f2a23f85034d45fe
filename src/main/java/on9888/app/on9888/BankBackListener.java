/*
 * A SupportBackListener for the bank screen; a click finishes that activity.
 */
package on9888.app.on9888;

import android.app.Activity;

class BankBackListener extends SupportBackListener {

    BankBackListener(Activity activity) {
        super(activity);
    }
}
