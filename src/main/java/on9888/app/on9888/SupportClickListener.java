/*
 * Reuses EditClickListener's click and only changes target() to SupportActivity, so the same
 * Intent path applies.
 */
package on9888.app.on9888;

import android.app.Activity;

/** Opens the contact channels. */
class SupportClickListener extends EditClickListener {

    SupportClickListener(Activity activity) {
        super(activity);
    }

    @Override
    Class<?> target() {
        return SupportActivity.class;
    }
}
