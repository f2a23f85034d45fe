/*
 * Runs the login screen, which has a banner carousel with a dot indicator, username and password
 * fields, a language spinner and buttons for login, register, forgotten password, contact and FAQ.
 * onCreate binds the views and applies a saved "ms" or "zh" language to the resources. It then
 * either starts AutoLoginTask when a user token is stored or calls loadHomeData, which shows the
 * progress dialog and runs HomeDataTask. Every button tap goes through onClick. That method
 * validates input before starting a login task, builds a register or reset dialog, or launches
 * another activity. onPause and onResume stop and restart the banner auto-scroll.
 */
package on9888.app.on9888;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.google.gson.Gson;
import com.viewpagerindicator.CirclePageIndicator;
import com.yorking.allianceapp.R;

import java.util.ArrayList;
import java.util.Locale;

import on9888.app.on9888.adapters.BannerAdapter;
import on9888.app.on9888.adapters.LanguageAdapter;
import on9888.app.on9888.tasks.LoginTask;
import on9888.app.on9888.helpers.DialogHelper;
import on9888.app.on9888.helpers.FabHelper;
import on9888.app.on9888.helpers.PrefsHelper;
import on9888.app.on9888.helpers.ValidationHelper;
import on9888.app.on9888.models.BannerModel;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText loginField, passwordField;
    private Button loginButton;
    private Button registerButton;
    private Button forgetButton;
    private Button contactUsButton;
    private Button faqButton;
    private LanguageAdapter languageAdapter;
    private Spinner languageSpinner;
    AutoScrollViewPager bannerPager;
    BannerAdapter bannerAdapter;
    ArrayList<BannerModel> banners;
    Gson gson;
    private CirclePageIndicator pageIndicator;
    /**
     * The FAQ target and title are sent as the "url" and "name" extras when the FAQ button is
     * tapped. These fields are package-visible, so other classes in this package can set them.
     */
    String faqName; String faqUrl;
    ProgressDialog progressDialog;
    boolean active = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a.a.a.a.f.a(this, new com.a.a.a_2());
        setContentView(R.layout.activity_main);
        // PrefsHelper must be initialised before the getString calls for "language" and
        // "userToken" further down.
        PrefsHelper.init(this);
        loginField = (EditText)findViewById(R.id.main_login_et);
        passwordField = (EditText)findViewById(R.id.main_password_et);
        loginButton = (Button)findViewById(R.id.main_login_button);
        bannerPager = (AutoScrollViewPager)findViewById(R.id.vp_banner);
        registerButton = (Button)findViewById(R.id.main_register_button);
        forgetButton = (Button)findViewById(R.id.main_forget_button);
        contactUsButton = (Button)findViewById(R.id.main_contact_us_button);
        pageIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
        faqButton = (Button)findViewById(R.id.main_faq_button);
        // The dialog is created here, before loadHomeData can run, because loadHomeData calls
        // show() on it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        // This runs before the saved-language block below, so the spinner's first selection comes
        // from the default locale as it stands at this point in onCreate.
        setupLanguageSpinner();
        bannerAdapter = new BannerAdapter(getSupportFragmentManager());
        bannerPager.setAdapter(bannerAdapter);
        pageIndicator.setViewPager(bannerPager);
        banners = new ArrayList<>();
        gson = new Gson();
        // The pager advances every 2000 ms, and the factor of 5 slows each page-change animation
        // to five times its normal length.
        bannerPager.setInterval(2000);
        bannerPager.setScrollDurationFactor(5);
        // Only the values "ms" and "zh" change the locale, and any other stored value leaves it
        // untouched. The layout was already inflated by setContentView, so views created above
        // keep their text. Later getString calls use the new locale.
        if(PrefsHelper.getString("language").equals("ms")) {
            Locale locale = new Locale("ms");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, null);
        } else if(PrefsHelper.getString("language").equals("zh")) {
            Locale locale = new Locale("zh");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, null);
        }
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgetButton.setOnClickListener(this);
        contactUsButton.setOnClickListener(this);
        faqButton.setOnClickListener(this);
        // A non-empty stored token skips the manual login and runs AutoLoginTask. In that branch
        // loadHomeData is not called here.
        if(!PrefsHelper.getString("userToken").equals("")) {
            AutoLoginTask autoLoginTask = new AutoLoginTask(this, this);
            autoLoginTask.execute();
        }
        else {
            loadHomeData();
        }
        FabHelper.setup(MainActivity.this, R.id.fab);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_login_button:
                // Both fields must pass ValidationHelper.isNotEmpty. If either fails, no task runs
                // and only the user_pass_empty message is shown.
                if(ValidationHelper.isNotEmpty(loginField.getText().toString()) &&
                        ValidationHelper.isNotEmpty(passwordField.getText().toString())) {
                    // Username and password must be set before execute so the task has them when
                    // it runs.
                    LoginTask loginSubmitTask = new LoginSubmitTask(this, this);
                    loginSubmitTask.setUsername(loginField.getText().toString());
                    loginSubmitTask.setPassword(passwordField.getText().toString());
                    loginSubmitTask.execute();
                }
                else {
                    DialogHelper.showMessage(this, getString(R.string.user_pass_empty));
                }
                break;
            case R.id.main_register_button:
                final Dialog registerDialog = new Dialog(this);
                registerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                registerDialog.setContentView(R.layout.alert_register);
                // A transparent window background lets the alert_register layout draw its own
                // shape without the default dialog frame.
                registerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        android.graphics.Color.TRANSPARENT));
                TextView registerLabel = (TextView)registerDialog.findViewById(R.id.alert_register_label);
                EditText registerPhoneField = (EditText)registerDialog.findViewById(R.id.alert_register_phone_et);
                Button registerSubmitButton = (Button)registerDialog.findViewById(R.id.alert_register_ok_btn);
                Button registerCancelButton = (Button)registerDialog.findViewById(R.id.alert_register_cancel_btn);
                // When the country code is "510", the bundled corbelb font is applied to the
                // dialog's label and both buttons.
                if(CountryConfig.getCountryCode().equals("510")) {
                    Typeface face = Typeface.createFromAsset(getAssets(), "fonts/corbelb.ttf");
                    registerLabel.setTypeface(face);
                    registerSubmitButton.setTypeface(face);
                    registerCancelButton.setTypeface(face);
                }
                registerSubmitButton.setOnClickListener(
                        new RegisterSubmitListener(this, registerPhoneField, registerDialog));
                registerCancelButton.setOnClickListener(
                        new RegisterCancelListener(this, registerDialog));
                registerDialog.show();
                break;
            case R.id.main_forget_button:
                final Dialog forgetDialog = new Dialog(this);
                forgetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Reuses the registration layout. Only the label text, set below to
                // forgot_password_q_mark, and the listeners differ from the register dialog.
                forgetDialog.setContentView(R.layout.alert_register);
                forgetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        android.graphics.Color.TRANSPARENT));
                TextView forgetLabel = (TextView)forgetDialog.findViewById(R.id.alert_register_label);
                EditText forgetPhoneField = (EditText)forgetDialog.findViewById(R.id.alert_register_phone_et);
                Button forgetSubmitButton = (Button)forgetDialog.findViewById(R.id.alert_register_ok_btn);
                Button forgetCancelButton = (Button)forgetDialog.findViewById(R.id.alert_register_cancel_btn);
                if(CountryConfig.getCountryCode().equals("510")) {
                    Typeface face = Typeface.createFromAsset(getAssets(), "fonts/corbelb.ttf");
                    forgetLabel.setTypeface(face);
                    forgetSubmitButton.setTypeface(face);
                    forgetCancelButton.setTypeface(face);
                }
                forgetLabel.setText(getString(R.string.forgot_password_q_mark));
                forgetSubmitButton.setOnClickListener(
                        new ForgetSubmitListener(this, forgetPhoneField, forgetDialog));
                forgetCancelButton.setOnClickListener(
                        new ForgetCancelListener(this, forgetDialog));
                forgetDialog.show();
                break;
            case R.id.main_contact_us_button:
                Intent intent = new Intent(this, SupportActivity.class);
                startActivity(intent);
                break;
            case R.id.main_faq_button:
                // SpecialPageActivity reads these two extras for its WebView URL and toolbar
                // title.
                Intent faqIntent = new Intent(this, SpecialPageActivity.class);
                faqIntent.putExtra("url", faqUrl);
                faqIntent.putExtra("name", faqName);
                startActivity(faqIntent);
                break;
        }
    }

    /**
     * Maps the current language to a spinner position: "en" to 0, "ms" to 1 and "zh" to 2. Any
     * other language leaves the spinner's default selection in place.
     */
    private void setupLanguageSpinner() {
        languageSpinner = (Spinner)findViewById(R.id.spinner_language);
        languageAdapter = new LanguageAdapter(this);
        languageSpinner.setAdapter(languageAdapter);
        Locale currentLocale = Locale.getDefault();
        if(currentLocale.getLanguage().equals("en"))
            languageSpinner.setSelection(0);
        else if(currentLocale.getLanguage().equals("ms"))
            languageSpinner.setSelection(1);
        else if(currentLocale.getLanguage().equals("zh"))
            languageSpinner.setSelection(2);
        languageSpinner.setOnItemSelectedListener(new MainLanguageSelectedListener(this));
    }

    /**
     * Shows the progress dialog before HomeDataTask starts. Because it uses the dialog built in
     * onCreate, it must not be called before that.
     */
    final void loadHomeData() {
        progressDialog.show();
        HomeDataTask homeDataTask = new HomeDataTask(this, this);
        homeDataTask.execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Auto-scroll is stopped while the screen is not in front. onResume restarts it, including
        // on first launch, since onResume follows onCreate.
        bannerPager.stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bannerPager.startAutoScroll();
    }
}
