/*
 * Shows a web page in a WebView, taking its URL and toolbar title from the "url" and "name" intent
 * extras. The toolbar's back action goes to SpecialPageNavigateBackListener, and page loading is
 * handled by SpecialPageWebViewClient, which receives this activity.
 */
package on9888.app.on9888;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.yorking.allianceapp.R;

import on9888.app.on9888.helpers.FabHelper;

public class SpecialPageActivity extends AppCompatActivity {

    private WebView webView;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_page);
        Toolbar toolbar = (Toolbar)findViewById(R.id.special_page_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The intent must carry extras. If it has none, getExtras returns null and this call
        // throws a NullPointerException.
        getSupportActionBar().setTitle(getIntent().getExtras().getString("name"));
        if(CountryConfig.getCountryCode().equals("510")) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        }
        toolbar.setNavigationOnClickListener(new SpecialPageNavigateBackListener(this));
        // The dialog is created but not shown here. Because it is package-visible, the web client
        // built below can reach it through the activity.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        webView = (WebView)findViewById(R.id.special_page_webview);
        webView.setWebViewClient(new SpecialPageWebViewClient(this));
        webView.loadUrl(getIntent().getExtras().getString("url"));
        FabHelper.setup(SpecialPageActivity.this, R.id.fab);
    }
}
