/*
 * Robolectric tests that drive the logged-in screens against the local account server: the game
 * chooser, logout, the dashboard, and the profile's phone and password changes. Each test
 * registers and logs in again through AppTest.login. The chooser, dashboard and profile helpers
 * then wait for that screen's background load before returning it. Each message() call reads and
 * closes one dialog, so the assertions must consume dialogs in the order the screens show them.
 */
package on9888.app.on9888;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.yorking.allianceapp.R;

import on9888.app.on9888.helpers.PrefsHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppTest {

    private GameChooserActivity chooser() {
        GameChooserActivity chooser = login();
        // The container is full once it holds the three game buttons the test server returns.
        waitFor(() -> chooser.container.getChildCount() == 3);
        return chooser;
    }

    private DashboardActivity dashboard() {
        GameChooserActivity chooser = chooser();
        // Clicking the second game stores its name as the "server" setting, which later withdraw
        // requests send as "game".
        chooser.container.getChildAt(1).performClick();
        assertEquals("Live Table", PrefsHelper.getString("server"));
        DashboardActivity dashboard = follow(chooser, DashboardActivity.class);
        // The game password view is filled only after the dashboard's request returns.
        waitFor(() -> dashboard.gamePassView.length() > 0);
        return dashboard;
    }

    @Test
    public void gameChooserListsTheGamesAndBannersAndOpensEachScreen() {
        GameChooserActivity chooser = chooser();
        assertEquals("Classic Slots", ((Button) chooser.container.getChildAt(0)).getText().toString());
        // The test server returns three banners.
        assertEquals(3, chooser.bannerAdapter.getCount());
        click(chooser, R.id.game_choose_edit);
        follow(chooser, MyProfileActivity.class);
        click(chooser, R.id.game_support);
        follow(chooser, SupportActivity.class);
        click(chooser, R.id.btn_faq);
        SpecialPageActivity faq = follow(chooser, SpecialPageActivity.class);
        // The FAQ screen opens with the url that the login flow received from the server.
        assertEquals("http://127.0.0.1:8088/faq", faq.getIntent().getStringExtra("url"));
    }

    @Test
    public void logoutForgetsTheTokenAndReturnsToLogin() {
        GameChooserActivity chooser = chooser();
        click(chooser, R.id.game_choose_logout);
        // getString returns "" for a cleared key and for an unset key alike, so this holds either
        // way.
        assertEquals("", PrefsHelper.getString("userToken"));
        assertTrue(chooser.isFinishing());
        MainActivity main = follow(chooser, MainActivity.class);
        // Waits until the login screen's own request has set faqUrl before the test ends.
        waitFor(() -> main.faqUrl != null);
    }

    @Test
    public void dashboardShowsTheGameAccountCopiesItAndOpensTheMoneyScreens() {
        DashboardActivity dashboard = dashboard();
        assertEquals("Live Table", dashboard.gameNameView.getText().toString());
        // The game username is "g" followed by the registered phone, here "g0123456789".
        assertEquals("g" + PHONE, dashboard.gameUserView.getText().toString());

        // Tapping the game password copies it to the clipboard and shows a confirmation message.
        dashboard.gamePassView.performClick();
        ClipboardManager clipboard = (ClipboardManager) dashboard.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(dashboard.password, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Password copied to clipboard!", message());

        click(dashboard, R.id.dashboard_deposit_btn);
        // The deposit screen receives the game username as an intent extra.
        assertEquals("g" + PHONE, follow(dashboard, DepositActivity.class).getIntent().getStringExtra("username"));
        click(dashboard, R.id.dashboard_withdraw_btn);
        follow(dashboard, WithdrawActivity.class);
        click(dashboard, R.id.dashboard_bank_btn);
        BankActivity bank = follow(dashboard, BankActivity.class);
        // The bank list gets its adapter only after its request returns. It then holds three
        // accounts, and the progress dialog is already closed.
        waitFor(() -> bank.bankList.getAdapter() != null);
        assertEquals(3, bank.bankList.getAdapter().getCount());
        assertFalse(bank.progressDialog.isShowing());
        click(dashboard, R.id.dashboard_logout_btn);
        assertTrue(dashboard.isFinishing());
    }

    private MyProfileActivity profile() {
        GameChooserActivity chooser = login();
        click(chooser, R.id.game_choose_edit);
        MyProfileActivity profile = follow(chooser, MyProfileActivity.class);
        // The account text is filled only once the profile request has returned.
        waitFor(() -> profile.accountText.length() > 0);
        return profile;
    }

    @Test
    public void profileShowsTheAccountAndStoresOnlyAValidPhone() {
        MyProfileActivity profile = profile();
        assertEquals(PHONE, profile.accountText.getText().toString());
        assertEquals(PHONE, profile.phoneField.getText().toString());

        // "0123" fails isValidPhone, and the refusal uses the app's own enter_valid_phone string
        // rather than a server message.
        type(profile, R.id.et_phone_number, "0123");
        click(profile, R.id.btn_change_phone);
        assertEquals(profile.getString(R.string.enter_valid_phone), message());

        // Ten digits pass. A newly started profile screen then shows the number the server stored,
        // which proves the change was saved.
        type(profile, R.id.et_phone_number, "0198765432");
        click(profile, R.id.btn_change_phone);
        assertEquals("Your phone number has been changed.", message());
        MyProfileActivity reloaded = start(MyProfileActivity.class, new Intent());
        waitFor(() -> reloaded.accountText.length() > 0);
        assertEquals("0198765432", reloaded.phoneField.getText().toString());
    }

    private void changePassword(MyProfileActivity profile, String current, String next, String confirm) {
        click(profile, R.id.btn_change_password);
        // The latest dialog is the change-password form that the click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.findViewById(R.id.alert_change_password_et_current), current);
        type(dialog.findViewById(R.id.alert_change_password_et_new), next);
        type(dialog.findViewById(R.id.alert_change_password_et_confirm), confirm);
        dialog.findViewById(R.id.alert_change_password_ok_btn).performClick();
    }

    @Test
    public void passwordChangeChecksItsFieldsAndTheCurrentPassword() {
        MyProfileActivity profile = profile();
        // The form's checks run in order: blank fields first, then mismatched new passwords, then
        // a wrong current password.
        changePassword(profile, "", "new-pass", "new-pass");
        assertEquals("Please fill in every password field.", message());
        changePassword(profile, "x", "new-pass", "other");
        assertEquals("The new passwords do not match.", message());
        changePassword(profile, "x", "new-pass", "new-pass");
        assertEquals("The current password is wrong.", message());

        click(profile, R.id.btn_change_password);
        Dialog cancelled = ShadowDialog.getLatestDialog();
        cancelled.findViewById(R.id.alert_change_password_cancel_btn).performClick();
        // Cancel closes the form without sending anything.
        assertFalse(cancelled.isShowing());
    }

    @Test
    public void changedPasswordLogsIn() {
        MyProfileActivity profile = profile();
        changePassword(profile, password, "new-pass", "new-pass");
        assertEquals("Your password has been changed.", message());

        // The old token is dropped first, so the new session can only come from logging in with
        // the new password.
        PrefsHelper.putString("userToken", "");
        MainActivity fresh = start(MainActivity.class, new Intent());
        type(fresh, R.id.main_login_et, PHONE);
        type(fresh, R.id.main_password_et, "new-pass");
        click(fresh, R.id.main_login_button);
        follow(fresh, GameChooserActivity.class);
    }
}
