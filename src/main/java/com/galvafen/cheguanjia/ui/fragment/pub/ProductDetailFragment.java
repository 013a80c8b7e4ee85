/*
 * Shows product details given as HTML in a WebView. initData turns on JavaScript, overview-mode
 * zoom and single-column layout, and sets a nearly transparent background. loadData passes the
 * HTML through XmlUtils.formatHtml and loads it with no base URL, so initData must run first.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.miviro.base.BaseFragment;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.utils.XmlUtils;

/**
 * 产品详情
 */
public class ProductDetailFragment extends BaseFragment {
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void initData(View v) {
        super.initData(v);

        WebSettings settings = webView.getSettings();
        //支持JavaScript
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Alpha 1 out of 255 gives black that is almost fully transparent, so the page shows
        // through.
        webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
    }

    public void loadData(String html) {
        // With a null base URL, relative links and resources in the HTML have nothing to resolve
        // against.
        webView.loadDataWithBaseURL(null, XmlUtils.formatHtml(html), "text/html", "UTF-8", null);
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_product_detail;
    }

}
