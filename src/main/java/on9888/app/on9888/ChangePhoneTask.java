/*
 * A ProfileLoadTask built from the context alone, with no behaviour of its own added.
 */
package on9888.app.on9888;

import android.content.Context;

import on9888.app.on9888.tasks.ProfileLoadTask;

/** Action 3: stores the new phone and shows the server's answer. */
class ChangePhoneTask extends ProfileLoadTask {

    ChangePhoneTask(MyProfileActivity activity, Context context) {
        super(context);
    }
}
