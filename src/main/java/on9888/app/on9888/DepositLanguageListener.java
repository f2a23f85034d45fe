/*
 * The base spinner listener behind the screens' language selectors. Every selection not flagged as
 * the first calls PrefsHelper.changeLanguage with the spinner position. Subclasses override
 * isFirstSelection to consume a one-time flag held on their activity.
 */
package on9888.app.on9888;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import on9888.app.on9888.helpers.PrefsHelper;

/**
 * The language spinner: choosing another language stores it and redraws the screen in it. Screens
 * with a flag for it skip the selection that onCreate makes.
 */
class DepositLanguageListener implements AdapterView.OnItemSelectedListener {
    private final Activity activity;

    DepositLanguageListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (!isFirstSelection()) {
            PrefsHelper.changeLanguage(activity, position);
        }
    }

    /**
     * Returns false, so this class on its own reacts to every selection, the initial one included.
     */
    boolean isFirstSelection() {
        return false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
