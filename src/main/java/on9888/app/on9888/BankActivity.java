/*
 * Builds the bank list screen. It sets up the toolbar with a back listener, a language spinner
 * preselected from the device locale and the list view, then starts BankLoadTask and hands it this
 * activity so the task can reach bankList and progressDialog. Country code "510" switches in a
 * custom back icon and a bold title typeface. The floating button is wired last through FabHelper.
 */
package on9888.app.on9888;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.yorking.allianceapp.R;

import java.util.List;
import java.util.Locale;

import on9888.app.on9888.adapters.BankAdapter;
import on9888.app.on9888.adapters.LanguageAdapter;
import on9888.app.on9888.helpers.FabHelper;
import on9888.app.on9888.models.BankModel;

public class BankActivity extends android.support.v7.app.AppCompatActivity {
    List<BankModel> banks;
    ListView bankList;
    BankAdapter adapter;
    private Spinner languageSpinner;
    private LanguageAdapter languageAdapter;
    ProgressDialog progressDialog;
    boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);

        // Setup the toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.bank_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // equals is called on the returned code, so CountryConfig must not return null here; only
        // code "510" gets the custom back icon.
        if(CountryConfig.getCountryCode().equals("510")) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        }

        // Toolbar navigation taps go to BankBackListener, which receives this activity.
        toolbar.setNavigationOnClickListener(new BankBackListener(this));

        // Setup the language spinner
        languageSpinner = (Spinner) findViewById(R.id.spinner_language);

        if(CountryConfig.getCountryCode().equals("510")) {
            // The font is loaded from the app assets each time the screen is created, and only the
            // first title label gets it.
            Typeface faceB = Typeface.createFromAsset(getAssets(), "fonts/corbelb.ttf");
            TextView bankTitle1Tv = (TextView) findViewById(R.id.bank_label1);
            bankTitle1Tv.setTypeface(faceB);
        }

        languageAdapter = new LanguageAdapter(this, true);

        languageSpinner.setAdapter(languageAdapter);

        // Get language settings and select proper option for the spinner
        Locale locale = Locale.getDefault();

        // Indices 0, 1 and 2 must follow the order in which LanguageAdapter lists the languages; a
        // "zh" locale starts the spinner at position 2, and any other language leaves the spinner
        // at its default position.
        if(locale.getLanguage().equals("en")) {
            languageSpinner.setSelection(0);
        } else if(locale.getLanguage().equals("ms")) {
            languageSpinner.setSelection(1);
        } else if(locale.getLanguage().equals("zh")) {
            languageSpinner.setSelection(2);
        }

        languageSpinner.setOnItemSelectedListener(new BankLanguageSelectListener(this));

        // Populate bank list
        bankList = (ListView) findViewById(R.id.bank_ll_scrollview);

        // The dialog is only created and given its message here; nothing in this method shows it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");

        // The activity is passed as both constructor arguments; bankList and progressDialog are
        // assigned above so they exist before the task starts.
        BankLoadTask task = new BankLoadTask(this, this);
        task.execute();

        FabHelper.setup(this, R.id.fab);
    }
}
