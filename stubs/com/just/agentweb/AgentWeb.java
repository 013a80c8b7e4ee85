// Stand-in for AgentWeb, the WebView wrapper (com.just.agentweb is not served by any registry),
// written from the app's callers: AgentWeb.with(activity).setAgentWebParent(parent, params)
// .useDefaultIndicator(color).setAgentWebUIController(controller).setSecurityType(type)
// .setAgentWebWebSettings(settings).setPermissionInterceptor(interceptor)
// .useMiddlewareWebChrome(client).useMiddlewareWebClient(client).setOpenOtherPageWays(ways)
// .createAgentWeb().ready().go(url), then getAgentWebSettings().getWebSettings().
package com.just.agentweb;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A WebView placed in the given parent, inside a frame that also holds, with useDefaultIndicator,
 * a 2dp progress bar along its top in the given colour, shown while a page loads.
 *
 * <p>When ready, the WebView gets the settings given to setAgentWebWebSettings, or AgentWeb's own
 * (see AbsAgentWebSettings): an AbsAgentWebSettings is first told its AgentWeb, then toSetting runs
 * on the WebView, and then, if the settings are a WebListenerManager, setDownloader with AgentWeb's
 * download listener, which hands http(s) downloads to the system DownloadManager (into the app's
 * external Downloads folder, with a notification) and anything else to another app. With
 * SecurityType.STRICT_CHECK, file access from pages is then turned off and the JavaScript bridges
 * that old WebViews exposed on their own are removed. Its WebViewClient is a chain: each
 * useMiddlewareWebClient middleware in the order given, then a DefaultWebClient following the
 * OpenOtherPageWays given. Its WebChromeClient is a chain: the progress bar's client first, then
 * each middleware in the order given, then AgentWeb's own handling of a page's geolocation: the
 * permission interceptor, if any, is asked first (with AgentWebPermissions.LOCATION itself and
 * "location") and refuses it by answering true; otherwise it is granted when the app already holds
 * a location permission and refused when not.
 */
public class AgentWeb {

    /** How carefully the WebView is locked down. */
    public enum SecurityType {
        /** Keep the WebView's own defaults. */
        DEFAULT_CHECK,
        /** Turn off file access from pages and remove the built-in JavaScript bridges. */
        STRICT_CHECK
    }

    public static Builder with(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("activity == null");
        }
        return new Builder(activity);
    }

    /** Collects the choices until createAgentWeb. */
    public static final class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicator;
        private int indicatorColor;
        private AgentWebUIControllerImplBase uiController;
        private SecurityType securityType = SecurityType.DEFAULT_CHECK;
        private final List<MiddlewareWebChromeBase> chromeMiddlewares = new ArrayList<>();
        private final List<MiddlewareWebClientBase> clientMiddlewares = new ArrayList<>();
        private IAgentWebSettings webSettings;
        private PermissionInterceptor permissionInterceptor;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        /** The view group the web page goes into, with the layout params to add it by. */
        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** Shows the loading progress as a thin bar of this colour (an ARGB int) at the top. */
        public Builder useDefaultIndicator(int color) {
            indicator = true;
            indicatorColor = color;
            return this;
        }

        public Builder setAgentWebUIController(AgentWebUIControllerImplBase controller) {
            uiController = controller;
            return this;
        }

        public Builder setSecurityType(SecurityType type) {
            securityType = type != null ? type : SecurityType.DEFAULT_CHECK;
            return this;
        }

        /** Adds a link to the WebChromeClient chain, after those added before (once per client). */
        public Builder useMiddlewareWebChrome(MiddlewareWebChromeBase middleware) {
            if (middleware != null && !chromeMiddlewares.contains(middleware)) {
                chromeMiddlewares.add(middleware);
            }
            return this;
        }

        /** Adds a link to the WebViewClient chain, after those added before (once per client). */
        public Builder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            if (middleware != null && !clientMiddlewares.contains(middleware)) {
                clientMiddlewares.add(middleware);
            }
            return this;
        }

        /** The settings to apply instead of AgentWeb's own; null keeps AgentWeb's own. */
        public Builder setAgentWebWebSettings(IAgentWebSettings settings) {
            webSettings = settings;
            return this;
        }

        /** Asked before a page gets a permission; null asks no one. */
        public Builder setPermissionInterceptor(PermissionInterceptor interceptor) {
            permissionInterceptor = interceptor;
            return this;
        }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            openOtherPageWays = ways;
            return this;
        }

        /** Makes the WebView (and progress bar) and adds them to the parent. */
        public PreAgentWeb createAgentWeb() {
            if (parent == null) {
                throw new IllegalStateException("setAgentWebParent was not called");
            }
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    private final Activity activity;
    private final WebView webView;
    private final ProgressBar indicator;
    private final SecurityType securityType;
    private final List<MiddlewareWebChromeBase> chromeMiddlewares;
    private final List<MiddlewareWebClientBase> clientMiddlewares;
    private final DefaultWebClient webClient;
    private final IAgentWebSettings settings;
    private final PermissionInterceptor permissionInterceptor;
    private boolean ready;

    private AgentWeb(Builder builder) {
        activity = builder.activity;
        securityType = builder.securityType;
        chromeMiddlewares = new ArrayList<>(builder.chromeMiddlewares);
        clientMiddlewares = new ArrayList<>(builder.clientMiddlewares);
        settings = builder.webSettings != null ? builder.webSettings : new Settings();
        permissionInterceptor = builder.permissionInterceptor;
        webClient = new DefaultWebClient(activity, builder.openOtherPageWays, builder.uiController);

        FrameLayout frame = new FrameLayout(activity);
        webView = new WebView(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.indicator) {
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setIndeterminate(false);
            indicator.setMax(100);
            indicator.setProgressDrawable(new ClipDrawable(
                    new ColorDrawable(builder.indicatorColor), Gravity.START, ClipDrawable.HORIZONTAL));
            indicator.setBackgroundColor(Color.TRANSPARENT);
            indicator.setVisibility(View.GONE);
            int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                    activity.getResources().getDisplayMetrics()));
            frame.addView(indicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        } else {
            indicator = null;
        }
        if (builder.layoutParams != null) {
            builder.parent.addView(frame, builder.layoutParams);
        } else {
            builder.parent.addView(frame, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The settings applied to the WebView; their getWebSettings is the WebView's once ready. */
    public IAgentWebSettings getAgentWebSettings() {
        return settings;
    }

    void ready() {
        if (ready) {
            return;
        }
        ready = true;
        if (settings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) settings).bindAgentWebSupport(this);
        }
        settings.toSetting(webView);
        if (settings instanceof WebListenerManager) {
            ((WebListenerManager) settings).setDownloader(webView, this::download);
        }
        if (securityType == SecurityType.STRICT_CHECK) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        WebViewClient client = webClient;
        for (int i = clientMiddlewares.size() - 1; i >= 0; i--) {
            clientMiddlewares.get(i).setNext(client);
            client = clientMiddlewares.get(i);
        }
        webView.setWebViewClient(client);

        MiddlewareWebChromeBase head = new IndicatorChromeClient();
        MiddlewareWebChromeBase last = head;
        for (MiddlewareWebChromeBase middleware : chromeMiddlewares) {
            last.setNext(middleware);
            last = middleware;
        }
        last.setNext(new OwnChromeClient());
        webView.setWebChromeClient(head);
    }

    void load(String url) {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private void download(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            String name = URLUtil.guessFileName(url, contentDisposition, mimeType);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            if (!TextUtils.isEmpty(mimeType)) {
                request.setMimeType(mimeType);
            }
            if (!TextUtils.isEmpty(userAgent)) {
                request.addRequestHeader("User-Agent", userAgent);
            }
            String cookie = CookieManager.getInstance().getCookie(url);
            if (!TextUtils.isEmpty(cookie)) {
                request.addRequestHeader("Cookie", cookie);
            }
            request.setTitle(name);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, name);
            DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager == null) {
                throw new IllegalStateException("no DownloadManager");
            }
            manager.enqueue(request);
        } catch (RuntimeException e) {
            // Not an http(s) address, or no download service: let another app have it.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException ignored) {
                // Nothing can take it; the page stays as it is.
            }
        }
    }

    /** The settings AgentWeb applies: AbsAgentWebSettings' own. */
    private static final class Settings extends AbsAgentWebSettings {
        @Override
        protected void bindAgentWebSupport(AgentWeb agentWeb) {
        }
    }

    /** First link of the chrome chain: moves the progress bar, then passes everything on. */
    private final class IndicatorChromeClient extends MiddlewareWebChromeBase {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (indicator != null) {
                if (newProgress < 100) {
                    indicator.setVisibility(View.VISIBLE);
                    indicator.setProgress(Math.max(0, newProgress));
                } else {
                    indicator.setProgress(100);
                    indicator.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /** Last link of the chrome chain: AgentWeb's own handling. */
    private final class OwnChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (permissionInterceptor != null
                    && permissionInterceptor.intercept(webView.getUrl(), AgentWebPermissions.LOCATION, "location")) {
                callback.invoke(origin, false, false);
                return;
            }
            boolean granted = false;
            for (String permission : AgentWebPermissions.LOCATION) {
                if (activity.checkPermission(permission, Process.myPid(), Process.myUid())
                        == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                }
            }
            callback.invoke(origin, granted, false);
        }
    }
}
