// Stand-in for AgentWeb's listener manager (com.just.agentweb is not served by any registry),
// written from the app's callers: setDownloader(WebView, DownloadListener).
package com.just.agentweb;

import android.webkit.DownloadListener;
import android.webkit.WebView;

/** Puts listeners on a WebView. */
public interface WebListenerManager {

    /** Makes this listener the one the WebView tells about downloads; returns this manager. */
    WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener);
}
