/*
 * A language spinner listener for MainActivity. It ignores one selection while active is true,
 * then clears active so later selections change the language.
 */
package on9888.app.on9888;

class MainLanguageSelectedListener extends DepositLanguageListener {
    private final MainActivity activity;

    MainLanguageSelectedListener(MainActivity activity) {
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
