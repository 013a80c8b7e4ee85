/*
 * Shows the annual inspection screen: a plate list handled by the list base class, plus a WebView
 * that renders protocol text fetched by the presenter. initData configures the WebView, creates
 * the presenter and requests protocol "I". The result comes back through onHtmlResult. onResume
 * calls presenter.load on every resume. Tapping the add-car button routes to the plate-adding
 * fragment, so coming back from it triggers another load.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.SelectCarViewBinder2;
import com.galvafen.cheguanjia.multitype.model.Plate;
import com.galvafen.cheguanjia.multitype.model.Protocol;
import com.galvafen.cheguanjia.ui.fragment.CommonTitleListFragment;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.AnnualSurveyPresenter;
import com.galvafen.cheguanjia.utils.XmlUtils;

/**
 * Describe:年检
 */
@Route(path = "/user/annual_survey")
public class AnnualSurveyFragment extends CommonTitleListFragment implements AnnualSurveyPresenter.View {

    @BindView(R.id.webView)
    WebView webView;

    /**
     * Created in initData; onResume dereferences it without a null check, so initData must have
     * run first.
     */
    AnnualSurveyPresenter presenter;

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("年检服务");
        // JavaScript is enabled, and the page is fitted to the screen in a single column with zoom
        // allowed.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); //允许JS
        settings.setLoadWithOverviewMode(true);//以适应屏幕
        settings.setAppCacheEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        presenter = new AnnualSurveyPresenter(this);
        // Asks for protocol "I"; the outcome arrives asynchronously in onHtmlResult.
        presenter.getProtocol("I");
    }

    @OnClick(R.id.addCarTv)
    void onAddCarTv() {
        // Wraps the add-plate path as a fragment route and navigates with the fragment's context.
        ARouter.getInstance().build(RouteUtils.createFragment("/user/add_car_plate").build()).navigation(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the add-plate screen, so the list is
        // requested again each time.
        presenter.load();
    }

    @Override
    protected void registerAdapter() {
        // Plate items in the adapter are drawn by SelectCarViewBinder2; items of an unregistered
        // class have no binder.
        adapter.register(Plate.class, new SelectCarViewBinder2());
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_annual_survey;
    }

    @Override
    public void onHtmlResult(boolean success, String msg, Protocol protocol) {
        if (success) {
            // Loaded as UTF-8 with no base URL; protocol is read only on success.
            webView.loadDataWithBaseURL(null, XmlUtils.formatHtml(protocol.text), "text/html", "UTF-8", null);
        } else {
            // On failure the presenter's message is shown and the WebView keeps whatever it showed
            // before.
            ToastUtils.showShort(msg);
        }
    }
}
