/*
 * A language spinner listener for SupportActivity. It ignores one selection while active is true,
 * then clears active so later selections change the language.
 */
package on9888.app.on9888;

class SupportLanguageSelectedListener extends DepositLanguageListener {
    private final SupportActivity activity;

    SupportLanguageSelectedListener(SupportActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    boolean isFirstSelection() {
        boolean first = activity.active;
        activity.active = false;
        return first;
    }
}
