/*
 * A language spinner listener for BankActivity. It ignores the selection made while firstLoad is
 * true, then clears the flag.
 */
package on9888.app.on9888;

class BankLanguageSelectListener extends DepositLanguageListener {
    private final BankActivity activity;

    BankLanguageSelectListener(BankActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    boolean isFirstSelection() {
        boolean first = activity.firstLoad;
        activity.firstLoad = false;
        return first;
    }
}
