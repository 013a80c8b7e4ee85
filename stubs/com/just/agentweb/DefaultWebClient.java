// Stand-in for AgentWeb's default web client (com.just.agentweb is not served by any registry),
// written from the app's callers: DefaultWebClient.OpenOtherPageWays.ASK, given to
// AgentWeb's setOpenOtherPageWays.
package com.just.agentweb;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;
import java.util.Locale;

/**
 * The WebViewClient AgentWeb puts on its WebView. Pages on http, https, file, data, about and
 * javascript addresses load in the WebView. Any other address (tel:, mailto:, an app's own scheme,
 * intent:) cannot, so it is stopped and, as OpenOtherPageWays says, handed to another app: at once,
 * after asking, or not at all. An intent: address no app takes loads its browser_fallback_url, when
 * it has one, in the WebView instead.
 */
public class DefaultWebClient extends WebViewClient {

    /** What to do when a page's link is for another app. */
    public enum OpenOtherPageWays {
        /** Open the other app straight away. */
        DIRECT,
        /** Ask the user first (with AgentWebUIControllerImplBase's dialog). */
        ASK,
        /** Never open another app. */
        DISALLOW
    }

    private final Activity activity;
    private final OpenOtherPageWays ways;
    private final AgentWebUIControllerImplBase uiController;

    DefaultWebClient(Activity activity, OpenOtherPageWays ways, AgentWebUIControllerImplBase uiController) {
        this.activity = activity;
        this.ways = ways != null ? ways : OpenOtherPageWays.ASK;
        this.uiController = uiController != null ? uiController : new AgentWebUIControllerImplBase();
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        scheme = scheme == null ? "" : scheme.toLowerCase(Locale.ROOT);
        switch (scheme) {
            case "http":
            case "https":
            case "file":
            case "data":
            case "about":
            case "javascript":
            case "":
                return false;
            case "intent":
                openIntentUrl(view, url);
                return true;
            default:
                openOtherApp(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), url);
                return true;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    private void openIntentUrl(WebView view, String url) {
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            return;
        }
        // A page may only start activities that any app could start.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        if (canOpen(intent)) {
            openOtherApp(intent, url);
            return;
        }
        String fallback = intent.getStringExtra("browser_fallback_url");
        if (!TextUtils.isEmpty(fallback)) {
            view.loadUrl(fallback);
        }
    }

    private boolean canOpen(Intent intent) {
        return activity != null && activity.getPackageManager().resolveActivity(intent, 0) != null;
    }

    private void openOtherApp(final Intent intent, String url) {
        if (activity == null || !canOpen(intent)) {
            return;
        }
        Runnable open = () -> {
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException | SecurityException ignored) {
                // The app went away or refuses outside callers; the page stays as it is.
            }
        };
        switch (ways) {
            case DIRECT:
                open.run();
                break;
            case ASK:
                uiController.askOpenOtherPage(activity, url, open);
                break;
            case DISALLOW:
            default:
                break;
        }
    }
}
