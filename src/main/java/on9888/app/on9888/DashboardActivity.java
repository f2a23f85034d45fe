/*
 * Runs the dashboard after login. onCreate initialises preferences, the toolbar, the language
 * spinner and, for country code "510", a custom typeface. It then routes button and text taps to
 * the single onClick handler and starts DashboardLoadTask with this activity. onClick switches on
 * the tapped view's id: the game username and password views copy their text to the clipboard,
 * deposit and withdraw open their screens with the displayed username, bank and support open their
 * screens, and logout ends the activity.
 */
package on9888.app.on9888;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.yorking.allianceapp.R;

import java.util.Locale;

import on9888.app.on9888.adapters.LanguageAdapter;
import on9888.app.on9888.helpers.DialogHelper;
import on9888.app.on9888.helpers.FabHelper;
import on9888.app.on9888.helpers.PrefsHelper;

public class DashboardActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
    private Button depositButton, withdrawButton, bankButton, supportButton, logoutButton;
    Button playButton, playLiveButton;
    TextView gameNameView, gameUserView, gamePassView;

    private Spinner languageSpinner;
    private LanguageAdapter languageAdapter;

    /**
     * Holds this activity; it is what PrefsHelper.init receives.
     */
    Context context = this;

    String username, password;
    boolean initialized = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // Initialize preference helper
        PrefsHelper.init(context);

        // Setup the toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.dashboard_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if(CountryConfig.getCountryCode().equals("510")) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        }

        toolbar.setNavigationOnClickListener(new DashboardBackListener(this));

        // Setup the button dashboard
        depositButton = (Button) findViewById(R.id.dashboard_deposit_btn);
        withdrawButton = (Button) findViewById(R.id.dashboard_withdraw_btn);
        bankButton = (Button) findViewById(R.id.dashboard_bank_btn);
        supportButton = (Button) findViewById(R.id.dashboard_support_btn);
        playButton = (Button) findViewById(R.id.dashboard_play_btn);
        playLiveButton = (Button) findViewById(R.id.dashboard_play_live_btn);
        logoutButton = (Button) findViewById(R.id.dashboard_logout_btn);

        gameNameView = (TextView) findViewById(R.id.dashboard_game_name_tv);
        gameUserView = (TextView) findViewById(R.id.dashboard_game_user_tv);
        gamePassView = (TextView) findViewById(R.id.dashboard_game_pass_tv);

        // The spinner is set up before the typeface block, which assumes all views above are
        // already looked up.
        setupLanguageSpinner();

        // Change the typeface depended on country
        if(CountryConfig.getCountryCode().equals("510")) {
            Typeface faceCn = Typeface.createFromAsset(getAssets(), "fonts/corbelb.ttf");

            depositButton.setTypeface(faceCn);
            withdrawButton.setTypeface(faceCn);
            bankButton.setTypeface(faceCn);
            supportButton.setTypeface(faceCn);
            playButton.setTypeface(faceCn);
            playLiveButton.setTypeface(faceCn);
            logoutButton.setTypeface(faceCn);

            gameNameView.setTypeface(faceCn);
            gameUserView.setTypeface(faceCn);
            gamePassView.setTypeface(faceCn);
        }

        // Set the button to listen
        depositButton.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
        bankButton.setOnClickListener(this);
        supportButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        gameUserView.setOnClickListener(this);
        gamePassView.setOnClickListener(this);

        // Loading of dashboard information
        DashboardLoadTask task = new DashboardLoadTask(this, this);
        task.execute();

        FabHelper.setup(this, R.id.fab);
    }

    @Override
    public void onClick(View v) {
        // Ids without a matching case fall through the switch and do nothing.
        int id = v.getId();

        switch (id) {
            case R.id.dashboard_game_user_tv:
                // Get a reference of ClipboardManager
                ClipboardManager clipboardUser = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copy text to clipboard
                ClipData clipUser = ClipData.newPlainText(gameUserView.getText().toString(), gameUserView.getText().toString());
                clipboardUser.setPrimaryClip(clipUser);

                // Show message to user
                DialogHelper.showMessage(this, "Username copied to clipboard!");

                break;
            case R.id.dashboard_game_pass_tv:
                // Get a reference of Clipboard
                ClipboardManager clipboardPass = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copy text to clipboard
                ClipData clipPass = ClipData.newPlainText(gamePassView.getText().toString(), gamePassView.getText().toString());
                clipboardPass.setPrimaryClip(clipPass);

                // Show user that contents are pasted to clipboard
                DialogHelper.showMessage(this, "Password copied to clipboard!");

                break;
            case R.id.dashboard_deposit_btn:
                // The username comes from the on-screen view, not the username field; tapping
                // before the view is filled sends whatever text it holds at that moment.
                openActivityWithUsername(DepositActivity.class, gameUserView.getText().toString());
                break;
            case R.id.dashboard_withdraw_btn:
                openActivityWithUsername(WithdrawActivity.class, gameUserView.getText().toString());
                break;
            case R.id.dashboard_bank_btn:
                openActivity(BankActivity.class);
                break;
            case R.id.dashboard_support_btn:
                openActivity(SupportActivity.class);
                break;
            case R.id.dashboard_logout_btn:
                logout();
                break;
        }
    }

    /**
     * Starts the target screen with no extras; this activity stays on the back stack beneath it.
     */
    private void openActivity(Class<?> c) {
        Intent intent = new Intent(DashboardActivity.this, c);
        startActivity(intent);
    }

    /**
     * The parameter shadows the username field; the value is stored under the extra key
     * "username", which the target activity must read with the same key.
     */
    private void openActivityWithUsername(Class<?> c, String username) {
        Intent intent = new Intent(DashboardActivity.this, c);
        intent.putExtra("username", username);
        startActivity(intent);
    }

    /**
     * Logging out only finishes this activity, which returns to the activity beneath it in the
     * back stack; nothing stored is cleared here.
     */
    private void logout() {
        finish();
    }

    /**
     * Same locale-to-index mapping as the bank screen (en 0, ms 1, zh 2). Here the selection
     * listener is DashboardLanguageSelectListener, attached after the preselection.
     */
    private void setupLanguageSpinner() {
        languageSpinner = (Spinner) findViewById(R.id.spinner_language);
        languageAdapter = new LanguageAdapter(this, true);

        languageSpinner.setAdapter(languageAdapter);

        // Get language settings and select proper option for the spinner
        Locale locale = Locale.getDefault();

        if(locale.getLanguage().equals("en")) {
            languageSpinner.setSelection(0);
        } else if(locale.getLanguage().equals("ms")) {
            languageSpinner.setSelection(1);
        } else if(locale.getLanguage().equals("zh")) {
            languageSpinner.setSelection(2);
        }

        languageSpinner.setOnItemSelectedListener(new DashboardLanguageSelectListener(this));
    }
}
