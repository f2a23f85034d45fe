/*
 * A language spinner listener for WithdrawActivity. It ignores one selection while active is true,
 * then clears active so later selections change the language.
 */
package on9888.app.on9888;

class WithdrawLanguageSelectedListener extends DepositLanguageListener {
    private final WithdrawActivity activity;

    WithdrawLanguageSelectedListener(WithdrawActivity activity) {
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
