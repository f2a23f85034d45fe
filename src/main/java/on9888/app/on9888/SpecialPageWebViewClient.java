/*
 * Ties SpecialPageActivity's progress dialog to page loading in the WebView. onPageStarted shows
 * the dialog and onPageFinished dismisses it, so each navigation shows the dialog until its page
 * is done.
 */
package on9888.app.on9888;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows the screen's progress dialog while a page loads. */
class SpecialPageWebViewClient extends WebViewClient {
    private final SpecialPageActivity activity;

    SpecialPageWebViewClient(SpecialPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressDialog.show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressDialog.dismiss();
    }
}
