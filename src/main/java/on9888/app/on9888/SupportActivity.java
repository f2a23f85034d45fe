/*
 * Runs the contact-us screen, a list filled by SupportLoadTask, which is started at the end of
 * onCreate. Above the list are a toolbar with back navigation, a title label and a language
 * spinner. The list view, adapter and item list are package-visible fields, so the task can fill
 * them through the activity it receives.
 */
package on9888.app.on9888;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.yorking.allianceapp.R;

import java.util.List;
import java.util.Locale;

import on9888.app.on9888.adapters.LanguageAdapter;
import on9888.app.on9888.adapters.SupportListAdapter;
import on9888.app.on9888.helpers.FabHelper;
import on9888.app.on9888.models.SupportModels;

public class SupportActivity extends AppCompatActivity {

    ListView listView;
    SupportListAdapter supportAdapter;
    List<SupportModels> supportItems;
    private LanguageAdapter languageAdapter;
    private Spinner languageSpinner;
    ProgressDialog progressDialog;
    private TextView titleLabel;
    boolean active = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        // The layout reuses bank_* ids for the toolbar, list and title, and the title text is
        // replaced with contact_us just below.
        Toolbar toolbar = (Toolbar)findViewById(R.id.bank_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if(CountryConfig.getCountryCode().equals("510")) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        }
        toolbar.setNavigationOnClickListener(new SupportNavigateBackListener(this));
        listView = (ListView)findViewById(R.id.bank_ll_scrollview);
        titleLabel = (TextView)findViewById(R.id.bank_label1);
        titleLabel.setText(getString(R.string.contact_us));
        setupLanguageSpinner();
        // With country code "510", the corbelb font is applied to the title only.
        if(CountryConfig.getCountryCode().equals("510")) {
            Typeface face = Typeface.createFromAsset(getAssets(), "fonts/corbelb.ttf");
            titleLabel.setTypeface(face);
        }
        // The progress dialog exists before SupportLoadTask is started, so the task can use it as
        // soon as it runs.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        SupportLoadTask supportLoadTask = new SupportLoadTask(this, this);
        supportLoadTask.execute();
        FabHelper.setup(SupportActivity.this, R.id.fab);
    }

    /**
     * Preselects the spinner from the current language ("en" is 0, "ms" is 1, "zh" is 2) before
     * attaching the listener. Other languages keep the default.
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
        languageSpinner.setOnItemSelectedListener(new SupportLanguageSelectedListener(this));
    }
}
