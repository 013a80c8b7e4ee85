// Stand-in for AgentWeb's settings interface (com.just.agentweb is not served by any registry),
// written from the app's callers: toSetting(WebView) and getWebSettings().
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** Something that configures a WebView's settings and then hands them out. */
public interface IAgentWebSettings {

    /** Configures the WebView's settings; returns this settings object. */
    IAgentWebSettings toSetting(WebView webView);

    /** The settings of the WebView last given to toSetting, null before that. */
    WebSettings getWebSettings();
}
