/*
 * Opens SpecialPageActivity with "url" and "name" extras. These are read from
 * GameChooserActivity's faqUrl and faqName at click time, so they reflect whatever the games
 * request last stored.
 */
package on9888.app.on9888;

import android.content.Intent;
import android.view.View;

/** Opens the FAQ page that the game chooser loaded, as the login screen does. */
class FaqClickListener implements View.OnClickListener {
    private final GameChooserActivity activity;

    FaqClickListener(GameChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SpecialPageActivity.class);
        intent.putExtra("url", activity.faqUrl);
        intent.putExtra("name", activity.faqName);
        activity.startActivity(intent);
    }
}
