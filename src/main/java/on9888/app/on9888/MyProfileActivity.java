/*
 * Runs the profile screen, which shows the account, a phone field, change-phone, change-password
 * and back buttons, and a language spinner. onCreate binds the views and ends by calling
 * loadProfile. That method runs ProfileLoadTaskRunner with action 1. Changing the phone validates
 * the field and runs ChangePhoneTask with action 3. Both tasks are ProfileLoadTask instances told
 * apart only by the action number. Changing the password opens a dialog whose submit listener
 * receives the three password fields.
 */
package on9888.app.on9888;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.yorking.allianceapp.R;

import java.util.Locale;

import on9888.app.on9888.adapters.LanguageAdapter;
import on9888.app.on9888.tasks.ProfileLoadTask;
import on9888.app.on9888.helpers.DialogHelper;
import on9888.app.on9888.helpers.FabHelper;
import on9888.app.on9888.helpers.PrefsHelper;
import on9888.app.on9888.helpers.ValidationHelper;

public class MyProfileActivity extends AppCompatActivity implements View.OnClickListener {

    private Button changePasswordButton;
    private Button changePhoneButton;
    private Button backButton;
    EditText phoneField;
    TextView accountText;
    ProgressDialog progressDialog;
    private Spinner languageSpinner;
    private LanguageAdapter languageAdapter;
    /**
     * Set to the activity itself when the object is built. It is the same object that is passed as
     * context to prefs, dialogs and tasks.
     */
    Context context = this;
    boolean active = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        Toolbar toolbar = (Toolbar)findViewById(R.id.my_profile_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // With country code "510", the toolbar's up arrow is replaced by the icon_back drawable.
        if(CountryConfig.getCountryCode().equals("510")) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        }
        toolbar.setNavigationOnClickListener(new ProfileNavigateBackListener(this));
        // Prefs are initialised before loadProfile so the task started there runs after setup.
        PrefsHelper.init(context);
        changePasswordButton = (Button)findViewById(R.id.btn_change_password);
        changePhoneButton = (Button)findViewById(R.id.btn_change_phone);
        backButton = (Button)findViewById(R.id.btn_change_back);
        phoneField = (EditText)findViewById(R.id.et_phone_number);
        accountText = (TextView)findViewById(R.id.tv_account);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        setupLanguageSpinner();
        // With country code "510", the corbelb font is applied to the listed labels and buttons
        // only.
        if(CountryConfig.getCountryCode().equals("510")) {
            Typeface face = Typeface.createFromAsset(getAssets(), "fonts/corbelb.ttf");
            TextView profileText = (TextView)findViewById(R.id.my_profile_label);
            TextView accountLabel = (TextView)findViewById(R.id.tv_account_label);
            profileText.setTypeface(face);
            accountLabel.setTypeface(face);
            changePasswordButton.setTypeface(face);
            backButton.setTypeface(face);
            accountText.setTypeface(face);
        }
        changePasswordButton.setOnClickListener(this);
        changePhoneButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        loadProfile();
        FabHelper.setup(MyProfileActivity.this, R.id.fab);
    }

    final void loadProfile() {
        // The activity and context are the same object here; both are handed to the runner.
        ProfileLoadTask profileLoadTask = new ProfileLoadTaskRunner(this, context);
        // action 1: load the profile
        profileLoadTask.setAction(1);
        profileLoadTask.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change_phone:
                changePhone();
                break;
            case R.id.btn_change_password:
                showChangePasswordDialog();
                break;
            case R.id.btn_change_back:
                finish();
                break;
        }
    }

    /**
     * Both an empty field and one that fails isValidPhone show the same enter_valid_phone message.
     * For example, "" is caught by the outer check and never reaches isValidPhone. Only input that
     * passes both checks starts the task.
     */
    private void changePhone() {
        if(ValidationHelper.isNotEmpty(phoneField.getText().toString())) {
            if(ValidationHelper.isValidPhone(phoneField.getText().toString())) {
                ProfileLoadTask changePhoneTask = new ChangePhoneTask(this, context);
                // action 3: update the phone number
                changePhoneTask.setAction(3);
                changePhoneTask.setPhoneNumber(phoneField.getText().toString());
                changePhoneTask.execute();
            }
            else {
                DialogHelper.showMessage(context, getString(R.string.enter_valid_phone));
            }
        }
        else {
            DialogHelper.showMessage(context, getString(R.string.enter_valid_phone));
        }
    }

    /**
     * Nothing here reads the password fields. They and the dialog go to
     * ChangePasswordSubmitListener, and the dialog closes only through its listeners or the usual
     * dialog dismissal.
     */
    private void showChangePasswordDialog() {
        final Dialog changePasswordDialog = new Dialog(this);
        changePasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        changePasswordDialog.setContentView(R.layout.alert_change_password);
        EditText currentPasswordField = (EditText)changePasswordDialog
                .findViewById(R.id.alert_change_password_et_current);
        EditText newPasswordField = (EditText)changePasswordDialog
                .findViewById(R.id.alert_change_password_et_new);
        EditText confirmPasswordField = (EditText)changePasswordDialog
                .findViewById(R.id.alert_change_password_et_confirm);
        Button submitButton = (Button)changePasswordDialog
                .findViewById(R.id.alert_change_password_ok_btn);
        Button cancelButton = (Button)changePasswordDialog
                .findViewById(R.id.alert_change_password_cancel_btn);
        submitButton.setOnClickListener(new ChangePasswordSubmitListener(
                this, currentPasswordField, newPasswordField, confirmPasswordField, changePasswordDialog));
        cancelButton.setOnClickListener(new ChangePasswordCancelListener(
                this, changePasswordDialog));
        changePasswordDialog.show();
    }

    /**
     * Uses the same position mapping as the other screens: "en" is 0, "ms" is 1 and "zh" is 2.
     * Other languages keep the spinner's default. The adapter is built with the extra true
     * argument.
     */
    private void setupLanguageSpinner() {
        languageSpinner = (Spinner)findViewById(R.id.spinner_language);
        languageAdapter = new LanguageAdapter(this, true);
        languageSpinner.setAdapter(languageAdapter);
        Locale currentLocale = Locale.getDefault();
        if(currentLocale.getLanguage().equals("en"))
            languageSpinner.setSelection(0);
        else if(currentLocale.getLanguage().equals("ms"))
            languageSpinner.setSelection(1);
        else if(currentLocale.getLanguage().equals("zh"))
            languageSpinner.setSelection(2);
        languageSpinner.setOnItemSelectedListener(new ProfileLanguageSelectedListener(this));
    }
}
