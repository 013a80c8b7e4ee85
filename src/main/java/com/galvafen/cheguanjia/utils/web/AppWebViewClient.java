/*
 * Middleware WebViewClient for AgentWeb. It notifies an optional callback when a page finishes,
 * and sends both URL-override variants and both error variants through shared private hooks. It
 * cancels loading on any SSL certificate error. The page, URL and error overrides also call the
 * middleware base, so the rest of AgentWeb's client chain still runs for them.
 */
package com.galvafen.cheguanjia.utils.web;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.just.agentweb.MiddlewareWebClientBase;

public class AppWebViewClient extends MiddlewareWebClientBase {

    PageFinishedCallBack mPageFinishedCallBack;
    Activity mActivity;

    public AppWebViewClient(Activity activity) {
        this(activity,null);
    }

    public AppWebViewClient(Activity activity, PageFinishedCallBack pageFinishedCallBack) {
        this.mPageFinishedCallBack = pageFinishedCallBack;
        mActivity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        // super runs first, so the chain finishes its own work before the callback. The callback
        // is null when the one-argument constructor is used, and is then skipped.
        super.onPageFinished(webView, s);
        if (mPageFinishedCallBack!=null){
            mPageFinishedCallBack.onPageFinished();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // handleUrl gets the first say; only when it returns false does the middleware base decide
        // whether to take over the load.
        return handleUrl(webView,url)||super.shouldOverrideUrlLoading(webView, url);
    }

    private  boolean handleUrl(WebView webView,String url){

        return  false ;
    }

    /**
     * The WebResourceRequest form exists from API 21. Its URL is turned into a string so both
     * overloads share handleUrl.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUrl(view,request.getUrl().toString())||super.shouldOverrideUrlLoading(view, request);
    }



    @Override
    public void onReceivedError(WebView webView, int error, String desc, String url) {
        super.onReceivedError(webView, error, desc, url);
        handleError(error,desc,url);
    }

    /**
     * This overload is API 23+. It unpacks code, description and URL so both error paths reach
     * handleError with the same arguments.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
        handleError(error.getErrorCode(),error.getDescription().toString(),request.getUrl().toString());
    }

    private void handleError(int error, String desc, String url) {
    }

    /**
     * Unlike the other overrides, this one does not call super.
     */
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // 证书有误时一律中止加载
        handler.cancel();

    }

    /**
     * Invoked after each onPageFinished; no URL is passed along.
     */
    public interface  PageFinishedCallBack{
        void onPageFinished();
    }

}
