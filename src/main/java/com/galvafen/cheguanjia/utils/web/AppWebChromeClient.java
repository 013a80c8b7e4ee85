/*
 * Copies each non-empty page title the WebView reports into the toolbar's center title. An empty
 * or null title leaves the previous title in place.
 */
package com.galvafen.cheguanjia.utils.web;

import android.text.TextUtils;
import android.webkit.WebView;

import com.just.agentweb.MiddlewareWebChromeBase;
import com.miviro.base.widget.CenterToolbar;

public class AppWebChromeClient extends MiddlewareWebChromeBase {

    CenterToolbar mToolbar;
    public AppWebChromeClient(CenterToolbar centerToolbar) {
        mToolbar = centerToolbar;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        if (!TextUtils.isEmpty(title)){
            mToolbar.setCenterTitle(title);
        }

    }
}
