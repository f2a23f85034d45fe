/*
 * Sets a floating button on any activity to open CustomerSupportActivity. The button must already
 * be in the activity's layout when setup is called, because findViewById would return null and
 * setting the listener would throw.
 */
package on9888.app.on9888.helpers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import on9888.app.on9888.CustomerSupportActivity;

public class FabHelper {

    /** The floating button with the given id opens the live chat. */
    public static void setup(final Activity activity, int fabId) {
        activity.findViewById(fabId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, CustomerSupportActivity.class));
            }
        });
    }
}
