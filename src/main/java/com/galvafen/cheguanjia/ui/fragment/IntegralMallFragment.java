/*
 * Points mall tab: a two-column grid of Product items supplied by the inherited list page, with a
 * search box, a sign-in button and a points balance. initData creates the presenter, then asks it
 * for an unfiltered search and the current sign-in state. The presenter reports back through
 * onSignResult, onQuerySignResult and onIntegralResult, which update signTv and integralTv.
 * refresh clears the query and repeats the unfiltered search.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.multitype.IntegralMallViewBinder;
import com.galvafen.cheguanjia.multitype.model.Product;
import com.galvafen.cheguanjia.ui.fragment.presenter.IntegralMallPresenter;

import java.util.concurrent.TimeUnit;

public class IntegralMallFragment extends CommonTitlePageFragment implements IntegralMallPresenter.View {

    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.integralTv)
    TextView integralTv;
    @BindView(R.id.signTv)
    TextView signTv;
    IntegralMallPresenter presenter;

    @Override
    public int layoutRes() {
        return R.layout.frag_integral_mall;
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("积分商城");
        toolbar.translucentMode();
        toolbar.hideBack();
        // Two columns, so products fill the grid in pairs, row by row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The presenter must exist before search, querySign and the listeners below use it;
        // refresh also relies on it.
        presenter = new IntegralMallPresenter(this);
        presenter.search("");
        presenter.querySign();
        // throttleFirst passes the first tap and drops any others within the next 200 ms, so a
        // quick double tap sends one sign request.
        RxView.clicks(signTv).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(o -> presenter.sign());
        // The balance opens my points, whose 积分商城 button comes back to this tab.
        integralTv.setOnClickListener(v -> ARouter.getInstance()
                .build(RouteUtils.createFragment("/user/myIntegral").build()).navigation(getActivity()));
        // Only the keyboard's search action triggers a query; an empty box maps to "", the same
        // unfiltered search as the first load.
        RxTextView.editorActionEvents(editText).subscribe(event -> {
            if (event.actionId() == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(editText.getText())) {
                    presenter.search("");
                } else {
                    presenter.search(editText.getText().toString());
                }
            }
        });
        // Shows the cached balance straight away; onIntegralResult overwrites it later. With no
        // cached user, the layout's text stays.
        User user = App.getInstance().getUser_2();
        if (user != null) {
            integralTv.setText("我的积分：" + user.getPoint());
        }
    }

    @Override
    public void refresh() {
        // refresh can arrive when no view is bound; in that case it returns without touching the
        // presenter.
        if (editText == null) {
            return;
        }
        editText.setText("");
        presenter.search("");
    }

    @Override
    protected void registerAdapter() {
        adapter.register(Product.class, new IntegralMallViewBinder());
    }

    @Override
    public void onSignResult(boolean success, String msg) {
        // A failed sign-in leaves the button as it was and shows no message.
        if (success) {
            signTv.setEnabled(false);
            signTv.setText("已签到");
        }
    }

    @Override
    public void onQuerySignResult(boolean success, String msg, Boolean canSign) {
        if (success) {
            // true re-enables the button with the sign-in label; false disables it and shows the
            // already-signed label.
            signTv.setText(canSign ? "签到" : "已签到");
            signTv.setEnabled(canSign);
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onIntegralResult(boolean success, String msg, int total) {
        if (success) {
            integralTv.setText("我的积分：" + total);
        } else {
            ToastUtils.showShort(msg);
        }
    }
}
