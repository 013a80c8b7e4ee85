/*
 * Shows an HTML text in a WebView. The toolbar title comes from the "title" argument or a default.
 * The "data" argument goes to ProtocolPresenter.load, and the onLoadResult callback either renders
 * protocol.text or shows the error message as a toast.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Protocol;
import com.galvafen.cheguanjia.ui.fragment.presenter.ProtocolPresenter;

@Route(path = "/pub/protocol")
public class ProtocolFragment extends ToolbarFragment implements ProtocolPresenter.View {
  @BindView(R.id.webView)
  WebView webView;

  @Override
  public int layoutRes() {
    return R.layout.frag_protocol;
  }

  @Override protected void initData(android.view.View view) {
    super.initData(view);

    // getArguments() must not be null. When "title" is absent, the fixed default title is used.
    if (getArguments().getString("title") != null) {
      setTitle(getArguments().getString("title"));
    } else {
      setTitle("关于我们");
    }

    WebSettings webSetting = webView.getSettings();
    // JavaScript is enabled so scripts inside the loaded HTML can run.
    webSetting.setJavaScriptEnabled(true);
    webSetting.setLoadWithOverviewMode(true);
    webSetting.setAppCacheEnabled(true);
    // SINGLE_COLUMN asks the WebView to fit content to the screen width.
    webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webSetting.setSupportZoom(true);

    // The presenter is held only in this local variable. Its result comes back through this
    // fragment's View interface.
    ProtocolPresenter presenter = new ProtocolPresenter(this);
    presenter.load(getArguments().getString("data"));
  }

  @Override public void onLoadResult(boolean succeed, String message, Protocol protocol) {
    if (succeed) {
      // Loaded as UTF-8 with no base URL, so the text is neither base64- nor URL-decoded.
      webView.loadDataWithBaseURL(null, protocol.text, "text/html", "UTF-8", null);
    } else {
      // On failure the WebView stays empty and only the toast is shown.
      ToastUtils.showShort(message);
    }
  }
}
