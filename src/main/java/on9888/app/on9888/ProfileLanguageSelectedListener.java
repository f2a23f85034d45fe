/*
 * A language spinner listener for MyProfileActivity. It ignores one selection while active is
 * true, then clears active so later selections change the language.
 */
package on9888.app.on9888;

class ProfileLanguageSelectedListener extends DepositLanguageListener {
    private final MyProfileActivity activity;

    ProfileLanguageSelectedListener(MyProfileActivity activity) {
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
