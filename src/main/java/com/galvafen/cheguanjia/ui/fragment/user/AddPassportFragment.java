/*
 * Shows a pass application form in a list, an agreement text in a web view and a company picker,
 * then submits the filled form. initData sets up the web view and the list, hands the "data"
 * argument JSON to the presenter and asks for the agreement; the results arrive through
 * onLoadResult and onHtmlResult. A publish click checks the required rows and the chosen company
 * before passing the shared map to presenter.auth, whose answer comes back through onApplyResult.
 * The company picked on the selector screen is kept in company and in map under company_id.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.BlankViewBinder;
import com.galvafen.cheguanjia.multitype.FormChooseViewBinder;
import com.galvafen.cheguanjia.multitype.FormDateViewBinder;
import com.galvafen.cheguanjia.multitype.FormImageViewBinder;
import com.galvafen.cheguanjia.multitype.FormInputLargeViewBinder;
import com.galvafen.cheguanjia.multitype.FormInputViewBinder;
import com.galvafen.cheguanjia.multitype.FormNormalViewBinder;
import com.galvafen.cheguanjia.multitype.FormRouteViewBinder;
import com.galvafen.cheguanjia.multitype.TitleViewBinder;
import com.galvafen.cheguanjia.multitype.model.BaseForm;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.Company;
import com.galvafen.cheguanjia.multitype.model.FormChoose;
import com.galvafen.cheguanjia.multitype.model.FormDate;
import com.galvafen.cheguanjia.multitype.model.FormImage;
import com.galvafen.cheguanjia.multitype.model.FormInput;
import com.galvafen.cheguanjia.multitype.model.FormInputLarge;
import com.galvafen.cheguanjia.multitype.model.FormNormal;
import com.galvafen.cheguanjia.multitype.model.FormRoute;
import com.galvafen.cheguanjia.multitype.model.Protocol;
import com.galvafen.cheguanjia.multitype.model.Title;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.AddPassportPresenter;
import com.galvafen.cheguanjia.utils.XmlUtils;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/user/addPassport")
public class AddPassportFragment extends ToolbarFragment implements AddPassportPresenter.View {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.companyTv)
    TextView companyTv;
    @BindView(R.id.selectFl)
    FrameLayout selectFl;
    @BindView(R.id.agentLl)
    LinearLayout agentLl;

    MultiTypeAdapter adapter;

    AddPassportPresenter presenter;
    /**
     * Maps item codes to values across publish clicks. Because it is a field, entries from an
     * earlier attempt, and company_id from onActivityResult, stay until they are overwritten or
     * removed.
     */
    Map<String, String> map = new HashMap<>();

    /**
     * Null until a company is picked; onAuthClick refuses to submit while it is null.
     */
    Company company;

    @Override
    public int layoutRes() {
        return R.layout.frag_add_passport;
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("通行证办理");
        //设置webView
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);                   //支持js
        settings.setLoadWithOverviewMode(true);                //页面适应屏幕
        settings.setAppCacheEnabled(true);                 //支持缓存
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);                         //支持缩放

        // The adapter is registered and attached before the presenter is created, so onLoadResult
        // has an adapter to fill.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MultiTypeAdapter();
        adapter.register(FormNormal.class, new FormNormalViewBinder());
        adapter.register(FormInput.class, new FormInputViewBinder());
        adapter.register(FormChoose.class, new FormChooseViewBinder());
        adapter.register(FormRoute.class, new FormRouteViewBinder());
        adapter.register(FormDate.class, new FormDateViewBinder());
        adapter.register(Title.class, new TitleViewBinder());
        adapter.register(FormImage.class, new FormImageViewBinder());
        adapter.register(FormInputLarge.class, new FormInputLargeViewBinder());
        adapter.register(Blank.class, new BlankViewBinder());
        recyclerView.setAdapter(adapter);

        presenter = new AddPassportPresenter(this);
        // The JSON in the "data" argument describes the form; getArguments() must be non-null
        // here.
        String json = getArguments().getString("data");
        presenter.loadForm(json);
        presenter.getProtocol("P");
    }

    @OnClick(R.id.publishBt)
    void onAuthClick() {
        // Items that are not BaseForm, and rows without an itemCode, are skipped. The first
        // required row with an empty value shows its hint and stops the submit, leaving the rows
        // already read in map. An optional empty row is put and then removed, so its code is
        // absent from map even if an earlier click stored a value for it.
        for (Object object : adapter.getItems()) {
            if (object instanceof BaseForm) {
                BaseForm baseForm = (BaseForm) object;
                if (TextUtils.isEmpty(baseForm.itemCode)) {
                    continue;
                }
                if (baseForm.require && TextUtils.isEmpty(baseForm.getValue())) {
                    ToastUtils.showShort(baseForm.hint);
                    return;
                }
                map.put(baseForm.itemCode, baseForm.getValue());
                if (!baseForm.require && TextUtils.isEmpty(baseForm.getValue())) {
                    map.remove(baseForm.itemCode);
                }
            }
        }
        // The company check runs after the rows, so a missing required row is reported before a
        // missing company.
        if (company == null) {
            ToastUtils.showShort("请选择公司");
            return;
        }
        presenter.auth(map);
    }

    @OnClick({R.id.selectFl, R.id.agentLl})
    void onSelectClick() {
        // Request code 100 is passed, but onActivityResult below checks only resultCode.
        ARouter.getInstance().build(RouteUtils.createFragment("/pub/selectCompany").build())
                .navigation(getActivity(), 100);
    }

    @Override
    public void onLoadResult(boolean succeed, Items items, String error) {
        // The whole list is replaced on each call; succeed and error are not read here.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onApplyResult(boolean succeed, String error) {
        if (succeed) {
            // On success the success screen is opened; this fragment is not closed here.
            ARouter.getInstance().build(RouteUtils.createFragment("/user/addPassport/success").build())
                    .navigation(getActivity());
        } else {
            ToastUtils.showShort(error);
        }
    }

    @Override
    public void onHtmlResult(boolean succeed, String error, Protocol protocol) {
        if (succeed) {
            // Loaded as UTF-8 with no base URL, so the text is neither base64- nor URL-decoded.
            webView.loadDataWithBaseURL(null, XmlUtils.formatHtml(protocol.text), "text/html", "UTF-8", null);
        } else {
            ToastUtils.showShort(error);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any RESULT_OK result is read as a company from the
        // selector; other codes are ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // Picking a company swaps the select frame for the agent row that shows its name;
                // both views still open the selector through onSelectClick.
                selectFl.setVisibility(View.GONE);
                agentLl.setVisibility(View.VISIBLE);
                company = data.getParcelableExtra("data");
                companyTv.setText(company.name);
                // Stored as text, e.g. id 12 becomes "12", and sent alongside the form values by
                // onAuthClick.
                map.put("company_id", String.valueOf(company.id));
                break;
        }
    }
}
