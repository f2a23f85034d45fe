/*
 * Drives the login screen, MainActivity, against the local account server set up by AppTest. The
 * tests check three things: what the screen refuses before sending, what the server replies, and
 * what ends up in PrefsHelper. Messages checked against string resources come from the screen's
 * own checks; plain text comes from the server. Most tests start with openLogin, which waits for
 * the home data.
 */
package on9888.app.on9888;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.Spinner;

import com.yorking.allianceapp.R;

import java.time.Duration;

import on9888.app.on9888.helpers.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTest {

    private MainActivity openLogin() {
        MainActivity main = start(MainActivity.class, new Intent());
        // The screen counts as ready only once the banner adapter holds three pages, one per
        // banner in the home reply; faqUrl and the pager are read only after this wait.
        waitFor(() -> main.bannerAdapter.getCount() == 3);
        return main;
    }

    @Test
    public void bannersSlideAndFaqOpensTheServersPage() {
        MainActivity main = openLogin();
        assertFalse(main.progressDialog.isShowing());
        // Moving the main looper 2.1 seconds ahead lets the pager's auto-scroll fire exactly once,
        // from page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(1, main.bannerPager.getCurrentItem());

        click(main, R.id.main_faq_button);
        Intent faq = shadowOf(main).getNextStartedActivity();
        // The server builds this address from the request's Host header plus faq, so it points
        // back at the test server.
        assertEquals("http://127.0.0.1:8088/faq", faq.getStringExtra("url"));
        assertEquals("FAQ", faq.getStringExtra("name"));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeSending() {
        MainActivity main = openLogin();
        type(main, R.id.main_login_et, PHONE);
        click(main, R.id.main_login_button);
        // The password is left empty, so the screen refuses the tap with its own string resource
        // before any request goes out.
        assertEquals(main.getString(R.string.user_pass_empty), message());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        register();
        MainActivity main = openLogin();
        type(main, R.id.main_login_et, PHONE);
        type(main, R.id.main_password_et, "wrong");
        click(main, R.id.main_login_button);
        assertEquals("Wrong username or password.", message());
        assertEquals("", PrefsHelper.getString("userToken"));
    }

    @Test
    public void loginStoresTheTokenAndOpensTheGameChooser() {
        login();
        assertNotEquals("", PrefsHelper.getString("userToken"));
        assertEquals(PHONE, PrefsHelper.getString("username"));
    }

    @Test
    public void storedTokenLogsInAutomatically() {
        login();
        MainActivity main = start(MainActivity.class, new Intent());
        // The token stored by login lets a fresh start log in by itself, open the game chooser and
        // close the login screen.
        follow(main, GameChooserActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void refusedTokenFallsBackToTheHomeData() {
        // This token matches no account, so the server says the session has ended; the screen must
        // stay open and still load the home data, FAQ address included.
        PrefsHelper.putString("userToken", "stale");
        MainActivity main = openLogin();
        assertFalse(main.isFinishing());
        assertEquals("http://127.0.0.1:8088/faq", main.faqUrl);
    }

    private Dialog openPhoneDialog(MainActivity main, int button, String phone) {
        click(main, button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.findViewById(R.id.alert_register_phone_et), phone);
        return dialog;
    }

    @Test
    public void registerRefusesABadPhoneAndSendsAPasswordToAGoodOne() {
        MainActivity main = openLogin();
        Dialog dialog = openPhoneDialog(main, R.id.main_register_button, "12ab");
        dialog.findViewById(R.id.alert_register_ok_btn).performClick();
        assertEquals(main.getString(R.string.enter_valid_phone), message());
        // No SMS went out, so the malformed number was stopped on the device and not by the
        // server's phone check.
        assertTrue(server.sentSms.isEmpty());

        type(dialog.findViewById(R.id.alert_register_phone_et), PHONE);
        dialog.findViewById(R.id.alert_register_ok_btn).performClick();
        assertEquals("Your password has been sent to " + PHONE + " by SMS.", message());
        assertFalse(dialog.isShowing());
        assertEquals(1, server.sentSms.size());
    }

    @Test
    public void forgottenPasswordSendsANewOneAndCancelCloses() {
        String old = register();
        MainActivity main = openLogin();
        Dialog dialog = openPhoneDialog(main, R.id.main_forget_button, PHONE);
        assertEquals(main.getString(R.string.forgot_password_q_mark),
                ((android.widget.TextView) dialog.findViewById(R.id.alert_register_label)).getText().toString());
        dialog.findViewById(R.id.alert_register_ok_btn).performClick();
        message();
        // The two SMS are newest last: registration's, then this forget request's. Each ends with
        // a password, and forget draws a new one, so the newest must not end with the old.
        assertFalse(server.sentSms.get(1).endsWith(old));

        Dialog second = openPhoneDialog(main, R.id.main_forget_button, PHONE);
        second.findViewById(R.id.alert_register_cancel_btn).performClick();
        assertFalse(second.isShowing());
        assertEquals(2, server.sentSms.size());
    }

    @Test
    public void contactUsListsTheChannels() {
        MainActivity main = openLogin();
        click(main, R.id.main_contact_us_button);
        SupportActivity support = follow(main, SupportActivity.class);
        waitFor(() -> support.listView.getAdapter() != null);
        assertEquals(3, support.listView.getAdapter().getCount());
    }

    @Test
    public void choosingALanguageStoresItAndRedrawsTheScreen() {
        // Unlike start, a controller keeps pointing at the activity that replaces this one when
        // the screen is recreated, which the last asserts need.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", PrefsHelper.getString("language"));
        ((Spinner) main.findViewById(R.id.spinner_language)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("zh", PrefsHelper.getString("language"));
        // Choosing position 2 stores zh and recreates the screen, so the controller now holds a
        // new activity whose login button shows the Chinese label.
        assertNotSame(main, screen.get());
        assertEquals("登录", ((Button) screen.get().findViewById(R.id.main_login_button)).getText().toString());
    }
}
