/*
 * Runs the withdrawal screen, with a credit amount field and button, a withdrawal log list with
 * pull-to-refresh, and a language spinner. onCreate reads an optional "username" extra, binds the
 * views and calls loadWithdrawLogs, which runs WithdrawLoadTask with the log type "withdraw".
 * Tapping the credit button calls loadAccountTypes, which seeds a placeholder entry and starts
 * AccountTypesLoadTask. showWithdrawDialog then needs accountTypeMap from that step and
 * accountTypeAdapter to be set before it runs. The dialog is prefilled from the last entry in
 * withdrawLogs.
 */
package on9888.app.on9888;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.yorking.allianceapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import on9888.app.on9888.adapters.LanguageAdapter;
import on9888.app.on9888.adapters.WithdrawLogAdapter;
import on9888.app.on9888.tasks.DepositTask;
import on9888.app.on9888.helpers.FabHelper;
import on9888.app.on9888.helpers.PrefsHelper;
import on9888.app.on9888.models.WithdrawInfoModel;

public class WithdrawActivity extends AppCompatActivity {

    EditText creditField;
    Button creditButton;
    ListView logListView;
    WithdrawLogAdapter logAdapter;
    ProgressDialog progressDialog;
    ArrayList<WithdrawInfoModel> withdrawLogs;
    private String username;
    /**
     * Maps each display name to its code, and accountTypeNames keeps the names in spinner order.
     * loadAccountTypes rebuilds both on every call.
     */
    HashMap<String, String> accountTypeMap;
    ArrayList<String> accountTypeNames;
    ArrayAdapter<String> accountTypeAdapter;
    TextView noResultLabel;
    Context context = this;
    SwipeRefreshLayout refreshLayout;
    private LanguageAdapter languageAdapter;
    private Spinner languageSpinner;
    boolean active = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        PrefsHelper.init(this);
        // getExtras must be non-null. A missing "username" key only leaves username null, which
        // the dialog then shows as the account text.
        if(getIntent().getExtras().containsKey("username")) {
            username = getIntent().getExtras().getString("username");
        }
        noResultLabel = (TextView)findViewById(R.id.withdraw_log_no_result_tv);
        logListView = (ListView)findViewById(R.id.withdraw_log_lv);
        creditField = (EditText)findViewById(R.id.withdraw_credit_et);
        creditButton = (Button)findViewById(R.id.withdraw_credit_btn);
        withdrawLogs = new ArrayList<>();
        setupLanguageSpinner();
        if(CountryConfig.getCountryCode().equals("510")) {
            Typeface face = Typeface.createFromAsset(getAssets(), "fonts/corbelb.ttf");
            TextView availableCredit = (TextView)findViewById(R.id.withdraw_label_tv);
            TextView creditTransfer = (TextView)findViewById(R.id.withdraw_label_1_tv);
            availableCredit.setTypeface(face);
            creditTransfer.setTypeface(face);
            creditField.setTypeface(face);
            creditButton.setTypeface(face);
            noResultLabel.setTypeface(face);
        }
        Toolbar toolbar = (Toolbar)findViewById(R.id.withdraw_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if(CountryConfig.getCountryCode().equals("510")) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        }
        toolbar.setNavigationOnClickListener(new WithdrawNavigateBackListener(this));
        // Tapping the button does not withdraw directly. It starts loading account types first.
        creditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAccountTypes();
            }
        });
        // Passes false so the task knows this load is not the refresh that follows a withdrawal.
        // This call happens before refreshLayout is bound on the next line.
        loadWithdrawLogs(false);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.withdraw_swipe_to_refresh);
        refreshLayout.setColorSchemeResources(R.color.depositActionBar, R.color.depositActionBar, R.color.depositActionBar);
        refreshLayout.setOnRefreshListener(new WithdrawRefreshListener(this));
        FabHelper.setup(WithdrawActivity.this, R.id.fab);
    }

    /**
     * Each call replaces progressDialog with a new instance before the task starts, so the task
     * uses the dialog made for this load.
     */
    final void loadWithdrawLogs(boolean isAfterWithdraw) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        DepositTask withdrawTask = new WithdrawLoadTask(this, context, isAfterWithdraw);
        withdrawTask.setLogType("withdraw");
        withdrawTask.setGameName(PrefsHelper.getString("server")); // game name
        withdrawTask.execute();
    }

    final void loadAccountTypes() {
        // Both collections start over on every tap, with "-- Bank Account --" as entry 0 and
        // mapped to "0". Types loaded by the task therefore follow this placeholder.
        accountTypeMap = new HashMap<>();
        accountTypeNames = new ArrayList<>();
        accountTypeMap.put("-- Bank Account --", "0");
        accountTypeNames.add("-- Bank Account --");
        AccountTypesLoadTask accountTypesLoadTask = new AccountTypesLoadTask(this, context);
        accountTypesLoadTask.execute();
    }

    final void showWithdrawDialog() {
        final Dialog withdrawDialog = new Dialog(context);
        withdrawDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        withdrawDialog.setContentView(R.layout.alert_withdraw);
        TextView accountText = (TextView)withdrawDialog.findViewById(R.id.alert_withdrawal_account);
        TextView amountText = (TextView)withdrawDialog.findViewById(R.id.alert_withdrawal_amount);
        TextView gameNameText = (TextView)withdrawDialog.findViewById(R.id.alert_withdrawal_game_name);
        Button confirmBtn = (Button)withdrawDialog.findViewById(R.id.alert_withdrawal_submit);
        Button cancelBtn = (Button)withdrawDialog.findViewById(R.id.alert_withdrawal_cancel);
        Spinner accountTypeSpinner = (Spinner)withdrawDialog.findViewById(R.id.alert_withdrawal_bank);
        EditText accountNumField = (EditText)withdrawDialog.findViewById(R.id.alert_withdrawal_banknum);
        EditText accountHolderField = (EditText)withdrawDialog.findViewById(R.id.alert_withdrawal_bankholder);
        accountText.setText(username);
        gameNameText.setText(PrefsHelper.getString("server"));
        // The amount is copied from the credit field exactly as typed. No parsing or range check
        // happens here.
        amountText.setText(creditField.getText().toString());
        accountTypeSpinner.setAdapter(accountTypeAdapter);
        // The spinner, account number and holder fields are prefilled only when at least one log
        // exists, and then from the last log in the list. The log's account type is turned into a
        // String, looked up in accountTypeMap, and the adapter position of the result becomes the
        // selection.
        if(withdrawLogs.size() > 0) {
            WithdrawInfoModel withdrawLog = withdrawLogs.get(withdrawLogs.size() - 1);
            accountTypeSpinner.setSelection(
                    accountTypeAdapter.getPosition(accountTypeMap.get(String.valueOf(withdrawLog.getGameAccountType()))));
            accountNumField.setText(withdrawLog.getGameAccountNo());
            accountHolderField.setText(withdrawLog.getGameAccountName());
        }
        // The submit listener receives the spinner, both fields and the dialog, so reading the
        // choices and closing the dialog are left to it.
        confirmBtn.setOnClickListener(new WithdrawSubmitListener(
                this, accountTypeSpinner, accountNumField, accountHolderField, withdrawDialog));
        cancelBtn.setOnClickListener(new WithdrawCancelListener(
                this, withdrawDialog));
        withdrawDialog.show();
    }

    /**
     * Uses the shared mapping: "en" is 0, "ms" is 1 and "zh" is 2. Any other language keeps the
     * default. The listener is attached only after the initial selection is made.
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
        languageSpinner.setOnItemSelectedListener(new WithdrawLanguageSelectedListener(this));
    }

}
