/*
 * Shows a web page inside an AgentWeb view embedded in webLl, reached through route /app/web.
 * onCreate binds views, injects the url extra and falls back to the "data" extra when url is
 * empty. It then builds AgentWeb with the app's own settings, permission interceptor, chrome
 * client and web client, and loads url. The toolbar's back arrow runs onBackPressed, and the
 * chrome client is given the toolbar.
 */
package com.galvafen.cheguanjia.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebUIControllerImplBase;
import com.just.agentweb.DefaultWebClient;
import com.miviro.base.BaseActivity;
import com.miviro.base.widget.CenterToolbar;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.utils.web.AppAgentWebSettings;
import com.galvafen.cheguanjia.utils.web.AppPermissionInterceptor;
import com.galvafen.cheguanjia.utils.web.AppWebChromeClient;
import com.galvafen.cheguanjia.utils.web.AppWebViewClient;

@Route(path = "/app/web")
public class WebActivity extends BaseActivity {
    /**
     * The built AgentWeb is kept so its WebSettings can be reached after loading starts.
     */
    AgentWeb mAgentWeb;
    /**
     * ARouter's inject sets this from the "url" extra.
     */
    @Autowired
    String url;

    @BindView(R.id.toolbar)
    CenterToolbar toolbar;
    @BindView(R.id.webLl)
    LinearLayout webLl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_web);
        // Views are bound before inject and before the builder, so toolbar and webLl are non-null
        // when they are used below.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);

        // For example, a caller that put the address under "data" instead of "url" leaves url
        // empty after inject, so it is read from "data" here.
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("data");
        }
        toolbar.setBackNavigationListener(v -> onBackPressed());

        // Everything is configured before createAgentWeb. ready and go then load the page at once,
        // so any settings changed afterwards apply to a page that is already loading.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(webLl, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .useDefaultIndicator(ContextCompat.getColor(this, R.color.colorAccent)) // 使用默认进度条
                .setAgentWebUIController(new AgentWebUIControllerImplBase())
                .setAgentWebWebSettings(new AppAgentWebSettings(this))
                .setPermissionInterceptor(new AppPermissionInterceptor(this))
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //  严格检测
                .useMiddlewareWebChrome(new AppWebChromeClient(toolbar))
                .useMiddlewareWebClient(new AppWebViewClient(this))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .createAgentWeb()
                .ready()
                .go(url);

        // Zoom and overview mode are turned on only when the caller passes "zoom_able" as true;
        // otherwise AppAgentWebSettings' choices (zoom off) stay.
        WebSettings webSettings = mAgentWeb.getAgentWebSettings().getWebSettings();
        if (getIntent().getBooleanExtra("zoom_able", false)) {
            webSettings.setUseWideViewPort(true);   //将图片调整到适合webview的大小
            webSettings.setSupportZoom(true);       // 支持缩放
            webSettings.setBuiltInZoomControls(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setLoadWithOverviewMode(true);
        }
    }

}
