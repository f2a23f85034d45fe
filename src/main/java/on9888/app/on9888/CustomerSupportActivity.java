/*
 * Shows a hosted live chat page inside a WebView under a toolbar titled "Live Chat", with toolbar
 * navigation handled by SupportBackListener. JavaScript is enabled before loading, and the chat
 * URL is chosen by country code: "510" loads one licence's page and every other code loads the
 * other.
 */
package on9888.app.on9888;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.yorking.allianceapp.R;

public class CustomerSupportActivity extends android.support.v7.app.AppCompatActivity {
    private WebView chatWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_page);

        // Setup toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.special_page_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setTitle("Live Chat");

        if (CountryConfig.getCountryCode().equals("510")) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        }

        toolbar.setNavigationOnClickListener(new SupportBackListener(this));

        chatWebView = (WebView) findViewById(R.id.special_page_webview);

        // These settings are applied before loadUrl so the page's scripts run from the first load;
        // ChatWebViewClient receives this activity and handles the WebView's page navigation
        // callbacks.
        chatWebView.getSettings().setJavaScriptEnabled(true);
        chatWebView.setWebChromeClient(new WebChromeClient());
        chatWebView.setWebViewClient(new ChatWebViewClient(this));

        // Any code other than "510", including an unexpected one, falls through to the second chat
        // page.
        if(CountryConfig.getCountryCode().equals("510")) {
            chatWebView.loadUrl("https://secure.livechatinc.com/licence/LICENCE_ID_1/open_chat.cgi");
        } else {
            chatWebView.loadUrl("https://secure.livechatinc.com/licence/LICENCE_ID_2/open_chat.cgi");
        }
    }
}
