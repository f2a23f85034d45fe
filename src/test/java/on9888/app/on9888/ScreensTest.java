/*
 * Checks three screens, all started without logging in: the web page screen's title, address and
 * loading dialog, the bank screen's floating chat button, and the bank screen's toolbar back
 * arrow.
 */
package on9888.app.on9888;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.yorking.allianceapp.R;

import org.junit.Test;

public class ScreensTest extends AppTest {

    @Test
    public void faqPageShowsTheNamedUrlWithProgressWhileLoading() {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:8088/faq").putExtra("name", "FAQ");
        SpecialPageActivity page = start(SpecialPageActivity.class, intent);
        WebView webView = page.findViewById(R.id.special_page_webview);
        assertEquals("FAQ", ((Toolbar) page.findViewById(R.id.special_page_toolbar)).getTitle());
        assertEquals("http://127.0.0.1:8088/faq", shadowOf(webView).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the page events are sent by calling the screen's
        // WebViewClient directly; the dialog must show between start and finish.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://127.0.0.1:8088/faq", null);
        assertTrue(page.progressDialog.isShowing());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://127.0.0.1:8088/faq");
        assertFalse(page.progressDialog.isShowing());
    }

    @Test
    public void floatingButtonOpensTheLiveChat() {
        BankActivity bank = start(BankActivity.class, new Intent());
        click(bank, R.id.fab);
        CustomerSupportActivity chat = follow(bank, CustomerSupportActivity.class);
        WebView webView = chat.findViewById(R.id.special_page_webview);
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("/open_chat.cgi"));
    }

    @Test
    public void toolbarBackClosesItsScreen() {
        BankActivity bank = start(BankActivity.class, new Intent());
        Toolbar toolbar = bank.findViewById(R.id.bank_toolbar);
        // The navigation arrow is an ImageButton child of the toolbar, so every such child is
        // clicked instead of looking the arrow up by id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(bank.isFinishing());
    }
}
