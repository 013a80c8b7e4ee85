// Stand-in for AgentWeb's base settings (com.just.agentweb is not served by any registry),
// written from the app's callers: a subclass overrides bindAgentWebSupport(AgentWeb),
// setDownloader(WebView, DownloadListener) and toSetting(WebView), calling super for the last two.
package com.just.agentweb;

import android.os.Build;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Settings that AgentWeb applies to its WebView: first bindAgentWebSupport with the AgentWeb, then
 * toSetting with the WebView, then setDownloader with AgentWeb's own download listener.
 *
 * <p>toSetting here turns on JavaScript, DOM storage, databases and geolocation, loads images, uses
 * UTF-8 as the default text encoding, keeps text at 100% and lets https pages load http parts
 * (Android 5 and later); it leaves viewport, zoom, layout and cache choices to the subclass.
 */
public abstract class AbsAgentWebSettings implements IAgentWebSettings, WebListenerManager {

    private WebSettings webSettings;

    public AbsAgentWebSettings() {
    }

    /** Told which AgentWeb these settings belong to, before toSetting. */
    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        webSettings = settings;
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return webSettings;
    }

    /** Gives the WebView this download listener. */
    @Override
    public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
        webView.setDownloadListener(downloadListener);
        return this;
    }
}
