/*
 * Uses the base listener unchanged, so every selection, the first one included, changes the
 * language.
 */
package on9888.app.on9888;

class GameChooserLanguageListener extends DepositLanguageListener {

    GameChooserLanguageListener(GameChooserActivity activity) {
        super(activity);
    }
}
