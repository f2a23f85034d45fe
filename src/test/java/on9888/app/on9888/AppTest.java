/*
 * Base class for the app's Robolectric tests. Each test gets a new AccountServer on its fixed port
 * and a preferences store bound to the test application, and the server stops when the test ends.
 * The helpers start and follow activities, type and click, and read message dialogs. They all poll
 * with waitFor, because ServerTask requests run on background threads while their callbacks queue
 * on the main looper. register and login build a logged-in state from nothing.
 */
package on9888.app.on9888;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import on9888.app.on9888.tasks.ServerTask;
import on9888.app.on9888.helpers.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.AccountServer;

/** Starts the account server stand-in for each test and drives the screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String PHONE = "0123456789";
    AccountServer server;
    /**
     * Set by login to the password that register read back, so tests can reuse it.
     */
    String password;

    @Before
    public void startServer() throws IOException {
        server = new AccountServer(AccountServer.PORT);
        PrefsHelper.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
        // Restores the default locale, because a language change in any test sets it for the whole
        // process through Locale.setDefault.
        Locale.setDefault(Locale.US);
    }

    /**
     * Polls every 10 ms for up to 10 seconds and runs queued main-looper tasks between checks, so
     * AsyncTask results get delivered. Once the deadline passes, it fails with "timed out".
     */
    static void waitFor(BooleanSupplier done) {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The text of the message dialog that shows (progress dialogs aside), which it closes. */
    static String message() {
        // A one-slot array lets the lambda hand the dialog back, since a captured local variable
        // must be effectively final.
        AlertDialog[] shown = new AlertDialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // ProgressDialog is itself an AlertDialog, so it is excluded here. When several
                // dialogs match, the last one shown wins.
                if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
                    shown[0] = (AlertDialog) dialog;
                }
            }
            return shown[0] != null;
        });
        // Dismissing the dialog lets the next message() call find the next dialog instead of this
        // one.
        shown[0].dismiss();
        return shadowOf(shown[0]).getMessage().toString();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs the activity through create, start and resume, so its views are in place and
        // its requests have started.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen that the activity started, asserting which one it is. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Waits for the start, because some screens open the next one only after a request
        // returns.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    static void type(Activity activity, int id, String text) {
        type(activity.findViewById(id), text);
    }

    static void type(android.view.View field, String text) {
        ((EditText) field).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Registers PHONE and returns the password that the server sent to it. */
    String register() {
        // Calls post directly on the test thread, so no activity is needed for it.
        JsonObject answer = ServerTask.post(RuntimeEnvironment.getApplication(), "register", "phone", PHONE);
        assertTrue(answer.get("success").getAsBoolean());
        // The last SMS the server recorded carries the password as its final space-separated word.
        String sms = server.sentSms.get(server.sentSms.size() - 1);
        return sms.substring(sms.lastIndexOf(' ') + 1);
    }

    /** Registers, then logs in from the login screen; returns the game chooser that opens. */
    GameChooserActivity login() {
        password = register();
        MainActivity main = start(MainActivity.class, new Intent());
        type(main, com.yorking.allianceapp.R.id.main_login_et, PHONE);
        type(main, com.yorking.allianceapp.R.id.main_password_et, password);
        click(main, com.yorking.allianceapp.R.id.main_login_button);
        return follow(main, GameChooserActivity.class);
    }
}
