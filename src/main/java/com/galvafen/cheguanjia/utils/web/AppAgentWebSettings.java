/*
 * Customizes AgentWeb's WebView setup. toSetting turns on JavaScript, DOM storage, app cache and
 * wide viewport, with zoom off, before the base class applies its own settings. setDownloader
 * swaps any given download listener for one that hands the URL to an external activity. The host
 * activity is kept so downloads are dispatched only while it is not finishing.
 */
package com.galvafen.cheguanjia.utils.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebListenerManager;

public class AppAgentWebSettings extends AbsAgentWebSettings {
    private AgentWeb mAgentWeb;
    Activity mActivity;

    public AppAgentWebSettings(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected void bindAgentWebSupport(AgentWeb agentWeb) {
        this.mAgentWeb = agentWeb;
    }


    /**
     * 忽略传入的下载监听，下载链接交给系统处理。
     * @param webView
     * @param downloadListener 未使用
     * @return WebListenerManager
     */
    @Override
    public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
        // Empty URLs are ignored, and nothing is launched once the activity is null or finishing.
        // Otherwise the URL goes out as an ACTION_VIEW intent.
        return super.setDownloader(webView,
                (url, userAgent, contentDisposition, mimetype, contentLength) -> {
                    if (!TextUtils.isEmpty(url)) {
                        if (mActivity != null && !mActivity.isFinishing()) {
                            //直接给系统处理下载
                            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                    }
                });
    }

    @Override
    public IAgentWebSettings toSetting(WebView webView) {

        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setAppCacheEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);

        // super.toSetting runs after the values above, so any option the base class also sets ends
        // with the base class's value.
        return super.toSetting(webView);
    }
}
