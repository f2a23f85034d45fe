/*
 * A WebViewClient with no overrides, so every callback keeps its default behaviour.
 */
package on9888.app.on9888;

import android.webkit.WebViewClient;

/** Keeps the chat page's links inside the chat screen. */
class ChatWebViewClient extends WebViewClient {

    ChatWebViewClient(CustomerSupportActivity activity) {
    }
}
