/*
 * A language spinner listener for DashboardActivity. It skips the selection made while initialized
 * is true and clears the flag on that first call.
 */
package on9888.app.on9888;

class DashboardLanguageSelectListener extends DepositLanguageListener {
    private final DashboardActivity activity;

    DashboardLanguageSelectListener(DashboardActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    boolean isFirstSelection() {
        boolean first = activity.initialized;
        activity.initialized = false;
        return first;
    }
}
